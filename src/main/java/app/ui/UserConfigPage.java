/*
 * Drives one wizard page of UserConfigDialog, reading and writing the dialog's fields directly.
 * onPageShow sets titles and navigation buttons for each panel, validatePage checks the name panel
 * before the wizard moves on, and savePage collects the entered values into the dialog's
 * userConfig and writes them out. The dialog's mode chooses the path. In mode 3 only the first
 * panel exists, and savePage builds just a room and its access right. Mode 1 also creates six more
 * ImportOptions and adds a new user configuration. Other modes save changes to an existing one.
 * Outside mode 3 the caller reads owner.result: 0 on success, -1 on cancel or a failed user write.
 */
package app.ui;

import app.common.DbException;
import app.common.DbState;

import rowset.CustomerRecord;

import core.OsInfo;

import productdb.AbstractDbProduct;

import java.awt.Component;
import java.awt.Cursor;
import java.io.File;
import java.util.Vector;

import m.PanelSource;
import m.WizardPage;

import dbadapter.DatabaseAdapter;

import core.ErrorLogger;
import core.Messages;

public class UserConfigPage extends WizardPage {

    /**
     * These are the panels returned by the PanelSource. onPageShow and validatePage compare the
     * shown panel against them by identity.
     */
    Component userConfPanel;
    Component roomPanel;
    Component mailPanel;
    final UserConfigDialog owner;

    public UserConfigPage(UserConfigDialog owner, PanelSource paneldef) {
        super(paneldef);
        this.owner = owner;
        userConfPanel = paneldef.getPanel(0);
        // In mode 3 only panel 0 is loaded, so roomPanel and mailPanel stay null there.
        if(owner.mode != 3) {
            roomPanel = paneldef.getPanel(1);
            mailPanel = paneldef.getPanel(2);
        }
    }

    public void onPageShow(Component paneltag, int index) {
        super.onPageShow(paneltag, index);
        Messages m = Messages.bundle;
        // Mode 3 shows a single page with Next on and Back off. The path field is seeded from
        // owner.path only when it is empty, so a typed path survives.
        if(owner.mode == 3) {
            setNextEnabled(true);
            setBackEnabled(false);
            if(owner.roomPathField.getText().length() == 0)
                owner.roomPathField.setText(owner.path);
            owner.setTitle(m.getMessage("NROOM"));
            return;
        }
        if(paneltag == userConfPanel) {
            owner.setTitle(m.getMessage("USERCONFTITLE"));
            // On the name panel, Next starts enabled only when extended is set. Modes 2 and 0 then
            // force it on, and mode 2 also disables Back.
            if(owner.extended)
                setNextEnabled(true);
            else
                setNextEnabled(false);
            if(owner.mode == 2) {
                setNextEnabled(true);
                setBackEnabled(false);
            }
            if(owner.mode == 0)
                setNextEnabled(true);
        }
        if(paneltag == roomPanel) {
            // The names come from userConfig, where validatePage stored them upper-cased and
            // trimmed before leaving the name panel.
            owner.roomNameLabel.setText(m.getMessage("ROOMNAME") + " : " + owner.userConfig.getLastName() + " " + owner.userConfig.getFirstName());
            if(owner.roomPathField.getText().length() == 0)
                owner.roomPathField.setText(owner.path);
            setNextEnabled(true);
        }
        if(paneltag == mailPanel)
            owner.setTitle(m.getMessage("MAILSERVERTITLE"));
    }

    /**
     * savePage also calls this on its failure paths, so to the caller a failed save looks the same
     * as a cancel.
     */
    public void cancelPage() {
        owner.result = -1;
        owner.setVisible(false);
    }

    public void savePage() {
        // The count is set once the checks below pass, so a page they refuse can be finished once
        // corrected; any call after that returns here.
        if(UserConfigDialog.getSavingCount(owner) >= 1)
            return;
        // This flag is set when the customer record cannot be saved. The save carries on, and the
        // error panel is shown only at the end.
        boolean customerFailed = false;
        Messages m = Messages.bundle;
        // The path is read first so that the file-to-directory step and every later branch see the
        // typed value.
        owner.path = owner.roomPathField.getText();
        owner.syncFields();
        owner.userName = owner.userNameField.getText();
        // A blank user name clears the stored name and skips every credential check. Otherwise the
        // password, both servers and both protocols must be present. Each missing one shows a
        // MISFIELD message and returns before anything is stored.
        if(owner.userName == null || owner.userName.trim().length() <= 0) {
            owner.userConfig.setUserName("");
        } else {
            owner.stServer = owner.stServerField.getText();
            owner.trServer = owner.trServerField.getText();
            owner.password = String.copyValueOf(owner.passwordField.getPassword());
            if(owner.password == null || owner.password.length() == 0) {
                Messages.showMessage(null, true, "PRODUCT", "MISFIELD", m.getMessage("PASSWORD"), "ERROR");
                return;
            }
            // The password is encoded before it is stored. From here owner.password holds the
            // encoded form, and that is what userConfig receives.
            owner.password = PasswordCodec.encode(owner.password);
            if(owner.stServer == null || owner.stServer.length() == 0) {
                Messages.showMessage(null, true, "PRODUCT", "MISFIELD", m.getMessage("STSERNAME"), "ERROR");
                return;
            }
            if(owner.trServer == null || owner.trServer.length() == 0) {
                Messages.showMessage(null, true, "PRODUCT", "MISFIELD", m.getMessage("TRSERNAME"), "ERROR");
                return;
            }
            // The protocols are not read from any field here. They must already be set on the
            // dialog by other code paths.
            if(owner.primaryProtocol == null || owner.primaryProtocol.length() == 0 || owner.secondaryProtocol == null || owner.secondaryProtocol.length() == 0) {
                Messages.showMessage(null, true, "PRODUCT", "MISFIELD", m.getMessage("PROTCLASS"), "ERROR");
                return;
            }
            owner.userConfig.setUserName(owner.userName);
            owner.userConfig.setPassword(owner.password);
            owner.userConfig.setDbOption(owner.dbOption);
            owner.userConfig.setPrimaryProtocol(owner.primaryProtocol);
            owner.userConfig.setProtocolOption(owner.protocolOption);
            owner.userConfig.setSecondaryProtocol(owner.secondaryProtocol);
            owner.userConfig.setStServer(owner.stServer);
            owner.userConfig.setTrServer(owner.trServer);
        }
        UserConfigDialog.setSavingCount(owner, 1);
        if(owner.mode != 3) {
            // Outside mode 3 the names are taken again from the fields and upper-cased and
            // trimmed, as validatePage does.
            owner.userConfig.setLastName(owner.lastNameField.getText().toUpperCase().trim());
            owner.userConfig.setFirstName(owner.firstNameField.getText().toUpperCase().trim());
        }
        // For room types "1" and "9", a path that names an existing file is replaced by its
        // parent. For example, /data/rooms/a.txt becomes /data/rooms. A missing path or a
        // directory is kept as it is.
        if(owner.roomType.equals("1") || owner.roomType.equals("9")) {
            File f = new File(owner.path);
            if(f.exists())
                if(!f.isDirectory())
                    owner.path = f.getParent();
        }
        // Mode 3 ends in this block. It builds the room's ImportOptions and an access-right
        // adapter, stores the adapter filter, and hides the dialog without touching the customer
        // or user records.
        if(owner.mode == 3) {
            owner.syncFields();
            owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            String roomName = owner.newRoomField.getText();
            // An empty name becomes a single space, so the trim below yields an empty string
            // instead of being called on null.
            if(roomName == null || roomName.length() == 0)
                roomName = " ";
            DatabaseAdapter adapter = DatabaseAdapter.createForProduct();
            try {
                // sanitizeName gets the set of characters to avoid and '_' as the replacement. The
                // result is cut to MAX_NAME_LENGTH, so a 12-character name with a limit of 8 keeps
                // substring(0, 8). It is then joined to owner.path with PATH_SEPARATOR.
                String dirName = AppConstants.sanitizeName(roomName.trim(), " ./,;:=+-!%$*<>#{})[]{}", "_".charAt(0));
                int l = dirName.length();
                if(l > AppConstants.MAX_NAME_LENGTH)
                    l = AppConstants.MAX_NAME_LENGTH;
                dirName = dirName.substring(0, l);
                String roomPath = owner.path + AppConstants.PATH_SEPARATOR + dirName;
                owner.roomTelem = new ImportOptions("r", owner.roomType, owner.accessType, roomPath, null, -1, roomName, false, -1, false);
                // The adapter identifies the access right by the room catalog and the user's last
                // and first names, passed through setHost and setPassword, with accessCode as its
                // user. It becomes owner.accessRight only after rollback() returns without
                // throwing.
                adapter.setCatalog(owner.roomTelem.getCatalog());
                adapter.setHost(owner.userConfig.getLastName());
                adapter.setPassword(owner.userConfig.getFirstName());
                adapter.setUser(owner.accessCode);
                adapter.setSchema("o");
                adapter.rollback();
                DbState.recordStore.store(adapter.getFilter(), "ACCESSRIGHT");
                owner.accessRight = adapter;
            }
            catch(DbException dx) {
                // On failure the cursor is reset first. The error is logged and reported with the
                // path, the dialog is cancelled with result -1, and the filter is still stored.
                owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                new ErrorLogger(dx, "ERRACC", " ");
                Messages.showMessage(null, true, "PRODUCT", "OPFAIL", owner.path, "ERROR");
                cancelPage();
                DbState.recordStore.store(adapter.getFilter(), "ACCESSRIGHT");
                return;
            }
            owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            owner.setVisible(false);
            return;
        }
        // Outside mode 3, a customer record carrying the user's names is saved first. A failure is
        // only remembered, not allowed to stop the save.
        CustomerRecord customer = CustomerRecord.create();
        customer.setLastName(owner.userConfig.getLastName());
        customer.setFirstName(owner.userConfig.getFirstName());
        owner.syncFields();
        try {
            customer.save();
        }
        catch(DbException dx) {
            customerFailed = true;
        }
        // In mode 1, checkExists() throwing any Exception is read as "no such user". A normal
        // return means the user exists, so USEREXIST is shown and the dialog is cancelled.
        if(owner.mode == 1) {
            boolean exists = true;
            try {
                owner.userConfig.checkExists();
            }
            catch(Exception xe) {
                exists = false;
            }
            if(exists) {
                Messages.showMessage(null, true, "PRODUCT", "USEREXIST", "", "ERROR");
                cancelPage();
                return;
            }
        }
        // The wait cursor is set only after the existence check, so the early return above leaves
        // the cursor untouched.
        owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Mode 1 names the room after the user as "LAST FIRST" and builds its path the same way as
        // mode 3. It then creates six ImportOptions under owner.folder with codes y, x, v, u, z
        // and t.
        if(owner.mode == 1) {
            String roomName = owner.userConfig.getLastName() + " " + owner.userConfig.getFirstName();
            DatabaseAdapter adapter = DatabaseAdapter.createForProduct();
            try {
                String dirName = AppConstants.sanitizeName(roomName.trim(), " ./,;:=+-!%$*<>#{})[]{}", "_".charAt(0));
                int l = dirName.length();
                if(l > AppConstants.MAX_NAME_LENGTH)
                    l = AppConstants.MAX_NAME_LENGTH;
                dirName = dirName.substring(0, l);
                String roomPath = owner.path + AppConstants.PATH_SEPARATOR + dirName;
                owner.roomTelem = new ImportOptions("r", owner.roomType, owner.accessType, roomPath, null, -1, roomName, false, -1, false);
                owner.syncFields();
                // With extended set the six entries get type "7", otherwise "1". Access is "2" in
                // both cases, and the u entry's label comes from EMAILILONG or EMAILI
                // respectively.
                if(owner.extended) {
                    owner.bcaseTelem = new ImportOptions("y", "7", "2", owner.folder, null, -1, m.getMessage("BCASE"), false, -1, false);
                    owner.syncFields();
                    owner.bcase1Telem = new ImportOptions("x", "7", "2", owner.folder, null, -1, m.getMessage("BCASE1"), false, -1, false);
                    owner.syncFields();
                    owner.trashTelem = new ImportOptions("v", "7", "2", owner.folder, null, -1, m.getMessage("TRASH"), false, -1, false);
                    owner.syncFields();
                    owner.emailLongTelem = new ImportOptions("u", "7", "2", owner.folder, null, -1, m.getMessage("EMAILILONG"), false, -1, false);
                    owner.syncFields();
                    owner.emailOTelem = new ImportOptions("z", "7", "2", owner.folder, null, -1, m.getMessage("EMAILO"), false, -1, false);
                    owner.syncFields();
                    owner.emailLogTelem = new ImportOptions("t", "7", "2", owner.folder, null, -1, m.getMessage("EMAILLOG"), false, -1, false);
                } else {
                    owner.bcaseTelem = new ImportOptions("y", "1", "2", owner.folder, null, -1, m.getMessage("BCASE"), false, -1, false);
                    owner.syncFields();
                    owner.bcase1Telem = new ImportOptions("x", "1", "2", owner.folder, null, -1, m.getMessage("BCASE1"), false, -1, false);
                    owner.syncFields();
                    owner.trashTelem = new ImportOptions("v", "1", "2", owner.folder, null, -1, m.getMessage("TRASH"), false, -1, false);
                    owner.syncFields();
                    owner.emailLongTelem = new ImportOptions("u", "1", "2", owner.folder, null, -1, m.getMessage("EMAILI"), false, -1, false);
                    owner.syncFields();
                    owner.emailOTelem = new ImportOptions("z", "1", "2", owner.folder, null, -1, m.getMessage("EMAILO"), false, -1, false);
                    owner.syncFields();
                    owner.emailLogTelem = new ImportOptions("t", "1", "2", owner.folder, null, -1, m.getMessage("EMAILLOG"), false, -1, false);
                }
                // Every created entry's catalog is copied into userConfig. The access right is
                // then set up exactly as in mode 3.
                owner.userConfig.setRoomCatalog(owner.roomTelem.getCatalog());
                owner.userConfig.setTrashCatalog(owner.trashTelem.getCatalog());
                owner.userConfig.setBcaseCatalog(owner.bcaseTelem.getCatalog());
                owner.userConfig.setBcase1Catalog(owner.bcase1Telem.getCatalog());
                owner.userConfig.setEmailLogCatalog(owner.emailLogTelem.getCatalog());
                owner.userConfig.setEmailLongCatalog(owner.emailLongTelem.getCatalog());
                owner.userConfig.setEmailOCatalog(owner.emailOTelem.getCatalog());
                owner.userConfig.setNumber("312");
                adapter.setCatalog(owner.roomTelem.getCatalog());
                adapter.setHost(owner.userConfig.getLastName());
                adapter.setPassword(owner.userConfig.getFirstName());
                adapter.setUser(owner.accessCode);
                adapter.setSchema("o");
                adapter.rollback();
                DbState.recordStore.store(adapter.getFilter(), "ACCESSRIGHT");
                owner.accessRight = adapter;
                owner.syncFields();
            }
            catch(DbException dx) {
                // Any DbException in this block cancels the whole save with result -1, after the
                // cursor reset and the logging done in mode 3.
                owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                new ErrorLogger(dx, "ERRACC", " ");
                Messages.showMessage(null, true, "PRODUCT", "OPFAIL", owner.path, "ERROR");
                cancelPage();
                DbState.recordStore.store(adapter.getFilter(), "ACCESSRIGHT");
                return;
            }
        }
        // Each of the five owner.telems entries without a catalog is rebuilt with code "w" from
        // its own type, access, path and name. It keeps its display name if it has one, or
        // defaults to "LAST FIRST" from userConfig. Entries that already have a catalog are left
        // alone.
        String code = "w";
        for(int i = 0; i < 5; i++)
            if(owner.telems[i].getCatalog() == null) {
                String displayName = owner.telems[i].getDisplayName();
                owner.syncFields();
                if(displayName == null || displayName.length() == 0)
                    displayName = owner.userConfig.getLastName().trim() + " " + owner.userConfig.getFirstName().trim();
                try {
                    owner.telems[i] = new ImportOptions(code, owner.telems[i].getType(), owner.telems[i].getAccess(), owner.telems[i].getPath(), null, -1, owner.telems[i].getName(), false, -1, false);
                    owner.telems[i].setDisplayName(displayName);
                    try {
                        // Only a dirty entry is saved. A failed save is logged with the catalog,
                        // its record is still stored, and the loop goes on to the transfer.
                        if(owner.telems[i].isDirty()) {
                            owner.telems[i].save();
                            DbState.recordStore.store(owner.telems[i].getRecord(), "TELEM");
                        }
                    }
                    catch(DbException dx) {
                        new ErrorLogger(dx, "UPDATE", "Telem key " + owner.telems[i].getCatalog());
                        DbState.recordStore.store(owner.telems[i].getRecord(), "TELEM");
                    }
                    owner.syncFields();
                    // continue skips the ERRTEMPL message. That message appears only when
                    // rebuilding or transferring throws, and in either case the loop moves on to
                    // the next entry.
                    ItemTransfer.transfer(0, 7, owner.telems[i].getName(), owner.folder, owner.telems[i].getType(), owner.telems[i].getAccess(), owner.telems[i], null);
                    continue;
                }
                catch(DbException dx) {
                    Messages.showMessage(null, true, "PRODUCT", "ERRTEMPL", owner.telems[i].getName(), "ERROR");
                }
            }

        // The keys are copied after the loop, so each one reflects the rebuilt entry wherever the
        // rebuild succeeded.
        owner.userConfig.setTelemKey0(owner.telems[0].getCatalog());
        owner.userConfig.setTelemKey1(owner.telems[1].getCatalog());
        owner.userConfig.setTelemKey2(owner.telems[2].getCatalog());
        owner.userConfig.setTelemKey3(owner.telems[3].getCatalog());
        owner.userConfig.setTelemKey4(owner.telems[4].getCatalog());
        owner.userConfig.setModeFlag(owner.modeFlag);
        // The soft id is padded with 20 spaces and cut to exactly 20 characters. For example,
        // "ABC" becomes "ABC" followed by 17 spaces, and a longer entry keeps its first 20
        // characters.
        String enteredSoftId = owner.softIdField.getText() + "                    ";
        enteredSoftId = enteredSoftId.substring(0, 20);
        owner.userConfig.setSoftId(enteredSoftId);
        // The NEWSOFTID text is brought to the same 20 characters so that an untouched default
        // compares equal.
        String defaultKey = m.getMessage("NEWSOFTID") + "                       ";
        defaultKey = defaultKey.substring(0, 20);
        owner.syncFields();
        // If the default was left in place, a soft id is built from the raw name fields, not
        // upper-cased. For example, "AB" and "CD" give "ABCD" plus 16 spaces. It is registered
        // against WINDOWDEF on Windows or LINUXDEF on Linux, and otherwise against the NEWSOFTID
        // text itself.
        if(enteredSoftId.equals(defaultKey)) {
            String softId = owner.lastNameField.getText() + owner.firstNameField.getText();
            softId += "                      ";
            softId = softId.substring(0, 20);
            owner.userConfig.setSoftId(softId);
            if(OsInfo.isWindows())
                defaultKey = m.getMessage("WINDOWDEF") + "                       ";
            else
            if(OsInfo.isLinux())
                defaultKey = m.getMessage("LINUXDEF") + "                       ";
            defaultKey = defaultKey.substring(0, 20);
            DbState.queryBackend.registerSoftId(defaultKey, softId);
        }
        owner.userConfig.setAccessType(owner.accessType);
        owner.userConfig.setRoomType(owner.roomType);
        owner.userConfig.setPath(owner.path);
        owner.result = 0;
        // Mode 0 updates the stored access right only when its user is neither "z" nor already the
        // chosen accessCode. The filter is stored whether open() succeeds or fails.
        if(owner.mode == 0) {
            if(!owner.accessRight.getUser().equals("z") && !owner.accessRight.getUser().equals(owner.accessCode)) {
                owner.accessRight.setUser(owner.accessCode);
                owner.syncFields();
                try {
                    owner.accessRight.open();
                    DbState.recordStore.store(owner.accessRight.getFilter(), "ACCESSRIGHT");
                }
                catch(DbException dx) {
                    new ErrorLogger(dx, "UPDATE", "Accesright key " + owner.userConfig.getFirstName() + " " + owner.userConfig.getLastName());
                    DbState.recordStore.store(owner.accessRight.getFilter(), "ACCESSRIGHT");
                }
            }
            // A changed room type calls applyRoomChange. With an unchanged path no paths are
            // passed. With a new path both are passed, and the last flag is false only for the new
            // type "8". If only the access type changed, it is applied with the flag true, and
            // only for type "1".
            if(!owner.oldRoomType.equals(owner.roomType)) {
                if(owner.path.equals(owner.oldPath))
                    owner.applyRoomChange(owner.oldRoomType, owner.roomType, null, null, owner.userConfig.getPathIndex(), false);
                else
                if(owner.roomType.equals("8"))
                    owner.applyRoomChange(owner.oldRoomType, owner.roomType, owner.path, owner.oldPath, owner.userConfig.getPathIndex(), false);
                else
                    owner.applyRoomChange(owner.oldRoomType, owner.roomType, owner.path, owner.oldPath, owner.userConfig.getPathIndex(), true);
            } else
            if(!owner.oldAccessType.equals(owner.accessType) && owner.roomType.equals("1"))
                owner.applyRoomChange(owner.oldRoomType, owner.roomType, owner.path, owner.oldPath, owner.userConfig.getPathIndex(), true);
        }
        // Mode 1 sets default group and check-digit values first. If fetchRows returns a row, the
        // first row supplies both values instead, is updated with the session, page size, the
        // user's names and USER_ACCESS, and is then closed with end() before the user is added.
        if(owner.mode == 1) {
            try {
                owner.userConfig.setGroup("0000000000");
                owner.userConfig.setCheckDigit(DbState.getCheckDigit());
                Vector vector = new Vector();
                int j = DbState.queryBackend.fetchRows(vector, UserConfigConstants.USER_QUERY, DbState.getCheckDigit(), DbState.maxRows - 1);
                if(j > 0) {
                    AbstractDbProduct user = (AbstractDbProduct)vector.elementAt(0);
                    user.setSession(owner.userConfig.getSession());
                    user.setLevel(DbState.getPageSize());
                    owner.userConfig.setGroup(user.getDatabase());
                    owner.userConfig.setCheckDigit(user.getPassword());
                    user.setPath(owner.userConfig.getLastName());
                    user.setTitle(owner.userConfig.getFirstName());
                    user.setUser(UserConfigConstants.USER_ACCESS);
                    user.end();
                }
                owner.userConfig.add();
                owner.syncFields();
                DbState.recordStore.store(owner.userConfig.getSession(), "USERCONFIG");
            }
            catch(DbException dx) {
                new ErrorLogger(dx, "ADD", "Userconfig key " + owner.userConfig.getFirstName());
                // A failed add sets result -1 and discards the session under USERCONFIG instead of
                // storing it.
                owner.result = -1;
                DbState.recordStore.discard(owner.userConfig.getSession(), "USERCONFIG");
            }
        } else {
            try {
                // Other modes write the user only when isChanged() reports a change.
                if(owner.userConfig.isChanged()) {
                    // New names also move the user's access right, which is found by them.
                    if(owner.userConfig.renamed()) {
                        // commit() runs while host and password still hold the old names, and
                        // rollback() runs after they are switched to the new ones.
                        owner.accessRight.commit();
                        owner.accessRight.setHost(owner.userConfig.getLastName());
                        owner.accessRight.setPassword(owner.userConfig.getFirstName());
                        owner.accessRight.rollback();
                    }
                    owner.userConfig.save();
                    owner.syncFields();
                    DbState.recordStore.store(owner.userConfig.getSession(), "USERCONFIG");
                }
            }
            catch(DbException dx) {
                // Unlike a failed add, a failed update still stores the session under USERCONFIG.
                new ErrorLogger(dx, "UPDATE", "Userconfig key " + owner.userConfig.getFirstName());
                owner.result = -1;
                DbState.recordStore.store(owner.userConfig.getSession(), "USERCONFIG");
            }
        }
        owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // The customer error panel appears only after all user work is done and the cursor is
        // reset, and before the dialog hides.
        if(customerFailed)
            new ActionPanel(AppConstants.mainFrame, ActionPanel.ERROR, customer).show();
        owner.setVisible(false);
    }

    public boolean validatePage(Component paneltag, Component paneltag2, int index) {
        // Indexes 3 and 4 and mode 3 pass with no checks. Of the panels, only the name panel is
        // actually validated.
        if(index == 3 || index == 4)
            return true;
        if(owner.mode == 3)
            return true;
        if(paneltag == userConfPanel) {
            // Both names are required. When both are empty, the message names the first name,
            // because its check runs last and overwrites fieldName.
            if(owner.lastNameField.getText().length() == 0 || owner.firstNameField.getText().length() == 0) {
                String fieldName = " ";
                if(owner.lastNameField.getText().length() == 0)
                    fieldName = Messages.bundle.getMessage("LNAME");
                if(owner.firstNameField.getText().length() == 0)
                    fieldName = Messages.bundle.getMessage("FNAME");
                Messages.showMessage(null, true, "PRODUCT", "MISFIELD", fieldName, "ERROR");
                return false;
            }
            // Valid names are stored here so that the room panel can show them before savePage
            // runs.
            owner.userConfig.setLastName(owner.lastNameField.getText().toUpperCase().trim());
            owner.userConfig.setFirstName(owner.firstNameField.getText().toUpperCase().trim());
            // In mode 1 an empty path field gets a default: defaultRoomPath plus the first 8
            // characters of first name, last name and "aaaaaaaa", sanitized. For example, "JO" and
            // "LI" give "JOLIaaaa". The separator is added only when the default path lacks a
            // trailing one.
            if(owner.roomPathField.getText().length() == 0 && owner.mode == 1) {
                owner.path = AppConstants.defaultRoomPath;
                String dirName = owner.userConfig.getFirstName() + owner.userConfig.getLastName() + "aaaaaaaa";
                dirName = AppConstants.sanitizeName(dirName.substring(0, 8), " ./,;:=+-!%$*<>#{})[]{}", "_".charAt(0));
                if(owner.path.endsWith(AppConstants.PATH_SEPARATOR))
                    owner.path += dirName;
                else
                    owner.path = owner.path + AppConstants.PATH_SEPARATOR + dirName;
            }
            if(owner.roomPathField.getText().length() == 0)
                owner.roomPathField.setText(owner.path);
            owner.setTitle(Messages.bundle.getMessage("MAINROOM"));
            return true;
        }
        // The room and mail panels always pass, and any other panel is refused.
        if(paneltag == roomPanel)
            return true;
        if(paneltag == mailPanel)
            return true;
        else
            return false;
    }

    /**
     * Picks the help page by mode. A mode outside 0 to 3 opens none.
     */
    public void showHelp() {
        if(owner.mode == 1)
            AppConstants.openHelp("user_con.htm");
        if(owner.mode == 0)
            AppConstants.openHelp("modi0027.htm");
        if(owner.mode == 2)
            AppConstants.openHelp("naming_p.htm");
        if(owner.mode == 3)
            AppConstants.openHelp("crea0000.htm");
    }

}
