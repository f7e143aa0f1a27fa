/*
 * Maintains the table of file extensions and the program paths used for them. The constructor
 * seeds that table from a properties resource, one row per key. loadRules reads the table into
 * AppConstants.nameRules and, on Linux, first seeds it from linux.properties when it holds no
 * rows. Database failures while seeding are logged and retried once; other failures in the
 * constructor propagate unchanged as unchecked throws.
 */
package app.ui;

import app.common.DbException;
import app.common.DbState;

import core.OsInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

import core.Messages;

import app.config2.ProgramConfig;
import app.config2.ProgramCursor;
import app.config2.ProgramRecord;

import data.DataException;

public class ProgramListLoader {

    Properties settings;

    public ProgramListLoader(String fileName, String col1Heading, String col2Heading, String col3Heading, String col4Heading) {
        settings = new Properties();
        try {
            // The resource is looked up through the named class. Any exception, including
            // ClassNotFoundException, reaches the Throwable catch below and is rethrown unchecked.
            InputStream in = Class.forName("h.pd").getResourceAsStream(fileName);
            // A missing or unreadable resource prints a message and returns without inserting, so
            // readRules then still finds nothing.
            if (in == null) {
                System.err.println("File not found " + fileName);
                return;
            }
            try {
                settings.load(in);
            }
            catch (IOException e) {
                System.err.println("Invalid file " + fileName);
                return;
            }
            finally {
                try {
                    in.close();
                }
                catch (IOException e) {
                }
            }
            Enumeration extensions = settings.propertyNames();
            // One record object is reused for every row; each pass overwrites extension, file name
            // and directory before prepare.
            ProgramRecord resultSet = new ProgramRecord();
            String heading;
            if (OsInfo.isWindows())
                heading = Messages.texts.get("WINDOWDEF") + "                     ";
            else
                heading = Messages.texts.get("LINUXDEF") + "                     ";

            // The heading is padded with spaces and cut to exactly 20 characters, whatever its
            // length.
            resultSet.setConfigName(heading.substring(0, 20));
            resultSet.setIcon((short) 33);
            // Properties enumerate keys in no defined order, so rows are inserted in an arbitrary
            // order.
            while (extensions.hasMoreElements()) {
                String extension = (String) extensions.nextElement();
                String filePath = settings.getProperty(extension);
                if (filePath != null) {
                    // Extensions are padded or cut to 10 characters; for example "txt" becomes
                    // "txt" plus seven spaces, and readRules trims them back.
                    String category = (extension + "           ").substring(0, 10);
                    resultSet.setExtension(category);
                    File f=new File(filePath);
                    resultSet.setFileName(f.getName());
                    String path = f.getParent();

                    // Reset first so a file without a parent directory does not keep the previous
                    // entry's directory.
                    resultSet.setDirectoryName("");
                    if (path != null)
                        resultSet.setDirectoryName(path);

                    try {
                        resultSet.prepare();
                        DbState.recordStore.insert(resultSet.getValues(), "Prgname");
                    }
                    catch (final DbException e) {
                        System.err.println("failure to add " + category + " entry");
                        final String sqlState = e.getSqlState();
                        if (sqlState != null) {
                            System.err.println("property: " + sqlState);
                        }
                        final SQLException sqlEx = e.getSqlCause();
                        if (sqlEx != null) {
                            System.err.println("sqlstate : " + sqlEx.getSQLState());
                        }
                        // The same values are inserted once more; a second failure is ignored and
                        // the loop moves on.
                        try {
                            DbState.recordStore.insert(resultSet.getValues(),
                                    "Prgname");
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fills AppConstants.nameRules (extension to program path) from the PRGNAME rows. A database
     * without any first gets the list shipped for Linux.
     */
    public static void loadRules() {
        try {
            // readRules runs twice on Linux when the table was empty; elsewhere an empty table
            // leaves nameRules unchanged.
            if (!readRules() && OsInfo.isLinux()) {
                new ProgramListLoader("linux.properties", "", "", "", "");
                readRules();
            }
        }
        catch (DataException e) {
            Messages.showMessage(null, true, "PRODUCT", "OPFAIL", e.getMessage(), "ERROR");
        }
    }

    static boolean readRules() throws DataException {
        ProgramConfig.setTablePrefix(DbState.getSchemaPrefix());
        ProgramCursor cursor = new ProgramCursor();
        cursor.open(null);
        boolean found = false;
        try {
            while (cursor.fetch()) {
                ProgramConfig row = cursor.getCurrentRow();
                String dir = row.getDirectoryName();
                // A later row with the same trimmed extension replaces an earlier one; an empty or
                // null directory stores the bare file name.
                AppConstants.nameRules.setProperty(row.getExtension().trim(),
                        dir == null || dir.length() == 0 ? row.getFileName() : new File(dir, row.getFileName()).getPath());
                found = true;
            }
        }
        finally {
            cursor.closeCursor();
        }
        return found;
    }

    // rethrows checked exceptions such as ClassNotFoundException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
