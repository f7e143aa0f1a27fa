/*
 * Holds one row of the ITEM table as seventeen typed fields and writes it to the database with a
 * single JDBC INSERT in add(). The public setters raise the per-column flag in modified, mark the
 * record modified and fire a property-change event. The package-level *Field setters change a
 * value and fire an event only when events are enabled, and never touch the flags. add() finds a
 * connection by falling back from the instance connection to a class-wide static one and then to
 * the library default. It then checks every value for null and length, binds it by column
 * position, and after a one-row insert clears the modified state and tells the listener. equals,
 * hashCode, clone and the array and string views all walk the same seventeen fields in the same
 * column order.
 */
package app.item;

import app.common.DbState;

import data.BaseRecord;
import data.DbConnection;
import data.DataException;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;

/**
 * clone() builds a fresh Item instead of calling super.clone(), so only the connection and the
 * seventeen column fields carry over to the copy.
 */
public class Item extends BaseRecord implements Cloneable, Serializable {
    /**
     * Column names are listed in the same order as the fields, the modified indexes, the INSERT
     * parameters in add() and the arrays from toValueArray and toStringArray. Reordering one of
     * these means reordering all of them.
     */
    static TableDefinition tableInfo = new TableDefinition(
            "ITEM",
            null,
            new String[]{
                    "ITEMNUMBER",
                    "ROOMNUMBER",
                    "CABNUMBER",
                    "BSTACKNUMBER",
                    "BINDERNUMBER",
                    "FOLDERNUMBER",
                    "CREATIONDATE",
                    "MODIFDATA",
                    "ITEMSTATE",
                    "ITEMTYPE",
                    "ITEMNAME",
                    "CONTENTTYPE",
                    "REFERENCE1",
                    "REFERENCE2",
                    "REFERENCE3",
                    "AUTHORNAME",
                    "AUTHORFIRSTNAME"
            },
            null, null);

    /**
     * Column 1, modified index 0. add() requires it, rejects values longer than 10 characters and
     * binds it as CHAR.
     */
    private String itemNumber = null;

    /**
     * Column 2, modified index 1. It is required at insert, limited to 10 characters and bound as
     * CHAR.
     */
    private String roomNumber = null;

    /**
     * Column 3, modified index 2. It is required at insert, limited to 10 characters and bound as
     * CHAR.
     */
    private String cabNumber = null;

    /**
     * Column 4, modified index 3. It is required at insert, limited to 10 characters and bound as
     * CHAR.
     */
    private String bstackNumber = null;

    /**
     * Column 5, modified index 4. It is required at insert, limited to 10 characters and bound as
     * CHAR.
     */
    private String binderNumber = null;

    /**
     * Column 6, modified index 5. It is required at insert, limited to 10 characters and bound as
     * CHAR.
     */
    private String folderNumber = null;

    /**
     * Column 7, modified index 6. It is required at insert and bound with setDate. clone() hands
     * this same Date object to the copy.
     */
    private java.sql.Date creationDate = null;

    /**
     * Column 8, modified index 7. It is required at insert and bound with setDate, and it is
     * shared with clones the same way as creationDate.
     */
    private java.sql.Date modifData = null;

    /**
     * Column 9, modified index 8. It is required at insert and may hold at most one character,
     * bound as CHAR.
     */
    private String itemState = null;

    /**
     * Column 10, modified index 9. It is required at insert and may hold at most one character,
     * bound as CHAR.
     */
    private String itemType = null;

    /**
     * Column 11, modified index 10. It is required at insert, allows up to 255 characters and is
     * bound as VARCHAR.
     */
    private String itemName = null;

    /**
     * Column 12, modified index 11. This is one of the four nullable columns: null is inserted as
     * SQL NULL, and any other value must be at most 40 characters.
     */
    private String contentType = null;

    /**
     * Column 13, modified index 12. It is nullable and limited to 40 characters when present.
     */
    private String reference1 = null;

    /**
     * Column 14, modified index 13. It is nullable and limited to 40 characters when present.
     */
    private String reference2 = null;

    /**
     * Column 15, modified index 14. It is nullable and limited to 40 characters when present.
     */
    private String reference3 = null;

    /**
     * Column 16, modified index 15. It is required at insert and limited to 40 characters.
     */
    private String authorName = null;

    /**
     * Column 17, modified index 16. It is required at insert, and its limit of 30 characters is
     * tighter than authorName's 40.
     */
    private String authorFirstName = null;

    //Prefix; ends with a dot when not empty.
    private static String prefix = "";

    //Class-wide fallback database connection
    private static DbConnection connection = null;

    /**
     * Holds one flag per column, in column order, so its length of 17 must match the column count.
     * The public setters raise single entries, markAllModified raises all of them, and
     * setModified(false) clears all of them.
     */
    boolean[] modified = {false, false, false, false, false, false,
            false, false, false, false, false, false,
            false, false, false, false, false};

// ******************************************************************************
// Constructors
// ******************************************************************************

    public Item() {
        // No instance connection is given, so resolveConnection falls through to the static
        // connection or the library default.
        super(null);
    }

    public Item(DbConnection cnxn) {
        // The connection goes to the base record. resolveConnection prefers what getConnection()
        // returns over either fallback.
        super(cnxn);
    }

    ////////////////////
    //
    //  Method invoke()
    //
    ////////////////////

    public void invoke(String methodName, Object[] value) throws Exception {
        // Only the exact name "add()" is acted on; any other name, and every argument in value, is
        // ignored without error. It is the same string add() passes to invokeRemote.
        if (methodName.equals(("add()"))) {
            add();
        }

    }


    ////////////////////
    //
    //  Method getListener()
    //
    ////////////////////

    protected EventSink getListener() {
        // Returns the inherited listener, which add() notifies through fireMethodCalled after a
        // successful insert.
        return listener;
    }


    ////////////////////
    //
    //  Method getDefaultConnection()
    //
    ////////////////////

    protected static DbConnection getDefaultConnection() {
        // Unlike resolveConnection, this skips the instance connection entirely and looks only at
        // the class-wide one, then the library default.
        if (connection != null) {
            return connection;
        } else {
            return DbConnection.getDefaultInstance();
        }
    }


    ////////////////////
    //
    //  Method setAuthorFirstNameField()
    //
    ////////////////////

    void setAuthorFirstNameField(String authorfirstname) {
        // The *Field setters leave the modified flags and setModified alone, so a value set
        // through them does not count as a user change. The old value is captured before the
        // overwrite so the event carries both the old and the new value.
        if (eventsEnabled) {
            String tempOldVal = this.authorFirstName;
            authorFirstName = authorfirstname;
            eventSink.firePropertyChange("authorfirstname", tempOldVal, authorFirstName);
        } else {
            authorFirstName = authorfirstname;
        }
    }


    ////////////////////
    //
    //  Method setAuthorNameField()
    //
    ////////////////////

    void setAuthorNameField(String authorname) {
        // Same scheme as the other *Field setters: no modified[15] flag is raised, and an event
        // fires only while eventsEnabled is true.
        if (eventsEnabled) {
            String tempOldVal = this.authorName;
            authorName = authorname;
            eventSink.firePropertyChange("authorname", tempOldVal, authorName);
        } else {
            authorName = authorname;
        }
    }


    ////////////////////
    //
    //  Method setBinderNumberField()
    //
    ////////////////////

    void setBinderNumberField(String bindernumber) {
        // The event property name is the lower-cased column name, matching the names the public
        // setBinderNumber fires.
        if (eventsEnabled) {
            String tempOldVal = this.binderNumber;
            binderNumber = bindernumber;
            eventSink.firePropertyChange("bindernumber", tempOldVal, binderNumber);
        } else {
            binderNumber = bindernumber;
        }
    }


    ////////////////////
    //
    //  Method setBstackNumberField()
    //
    ////////////////////

    void setBstackNumberField(String bstacknumber) {
        // Events stay silent while eventsEnabled is false; only the assignment in the else branch
        // runs then.
        if (eventsEnabled) {
            String tempOldVal = this.bstackNumber;
            bstackNumber = bstacknumber;
            eventSink.firePropertyChange("bstacknumber", tempOldVal, bstackNumber);
        } else {
            bstackNumber = bstacknumber;
        }
    }


    ////////////////////
    //
    //  Method setAutoCommit()
    //
    ////////////////////

    protected void setAutoCommit(boolean autoCommit) {
        // add() calls this with false in its finally block, so it runs after every insert attempt,
        // whether it succeeded or failed. The effect itself belongs to the base record.
        super.setAutoCommit(autoCommit);
    }


    ////////////////////
    //
    //  Method setCabNumberField()
    //
    ////////////////////

    void setCabNumberField(String cabnumber) {
        // Leaves modified[2] untouched, unlike setCabNumber.
        if (eventsEnabled) {
            String tempOldVal = this.cabNumber;
            cabNumber = cabnumber;
            eventSink.firePropertyChange("cabnumber", tempOldVal, cabNumber);
        } else {
            cabNumber = cabnumber;
        }
    }


    ////////////////////
    //
    //  Method setContentTypeField()
    //
    ////////////////////

    void setContentTypeField(String contenttype) {
        // contentType may be set to null here; add() then inserts SQL NULL for it.
        if (eventsEnabled) {
            String tempOldVal = this.contentType;
            contentType = contenttype;
            eventSink.firePropertyChange("contenttype", tempOldVal, contentType);
        } else {
            contentType = contenttype;
        }
    }


    ////////////////////
    //
    //  Method setCreationDateField()
    //
    ////////////////////

    void setCreationDateField(java.sql.Date creationdate) {
        // The Date is stored by reference, so later changes to the caller's object show through
        // this field.
        if (eventsEnabled) {
            java.sql.Date tempOldVal = this.creationDate;
            creationDate = creationdate;
            eventSink.firePropertyChange("creationdate", tempOldVal, creationDate);
        } else {
            creationDate = creationdate;
        }
    }


    ////////////////////
    //
    //  Method setFolderNumberField()
    //
    ////////////////////

    void setFolderNumberField(String foldernumber) {
        // Leaves modified[5] and the base modified state untouched.
        if (eventsEnabled) {
            String tempOldVal = this.folderNumber;
            folderNumber = foldernumber;
            eventSink.firePropertyChange("foldernumber", tempOldVal, folderNumber);
        } else {
            folderNumber = foldernumber;
        }
    }


    ////////////////////
    //
    //  Method setItemNameField()
    //
    ////////////////////

    void setItemNameField(String itemname) {
        // No length is checked here; the 255-character limit is enforced only when add() runs.
        if (eventsEnabled) {
            String tempOldVal = this.itemName;
            itemName = itemname;
            eventSink.firePropertyChange("itemname", tempOldVal, itemName);
        } else {
            itemName = itemname;
        }
    }


    ////////////////////
    //
    //  Method setItemNumberField()
    //
    ////////////////////

    void setItemNumberField(String itemnumber) {
        // The item number is not validated here either; null or an overlong value fails only at
        // insert time.
        if (eventsEnabled) {
            String tempOldVal = this.itemNumber;
            itemNumber = itemnumber;
            eventSink.firePropertyChange("itemnumber", tempOldVal, itemNumber);
        } else {
            itemNumber = itemnumber;
        }
    }


    ////////////////////
    //
    //  Method setItemStateField()
    //
    ////////////////////

    void setItemStateField(String itemstate) {
        // A longer value is accepted here and only rejected later by add(), which allows a single
        // character.
        if (eventsEnabled) {
            String tempOldVal = this.itemState;
            itemState = itemstate;
            eventSink.firePropertyChange("itemstate", tempOldVal, itemState);
        } else {
            itemState = itemstate;
        }
    }


    ////////////////////
    //
    //  Method setItemTypeField()
    //
    ////////////////////

    void setItemTypeField(String itemtype) {
        // Same one-character limit as itemState, enforced only in add().
        if (eventsEnabled) {
            String tempOldVal = this.itemType;
            itemType = itemtype;
            eventSink.firePropertyChange("itemtype", tempOldVal, itemType);
        } else {
            itemType = itemtype;
        }
    }


    ////////////////////
    //
    //  Method setModifDataField()
    //
    ////////////////////

    void setModifDataField(java.sql.Date modifdata) {
        // The stored Date reference is the one add() later binds with setDate.
        if (eventsEnabled) {
            java.sql.Date tempOldVal = this.modifData;
            modifData = modifdata;
            eventSink.firePropertyChange("modifdata", tempOldVal, modifData);
        } else {
            modifData = modifdata;
        }
    }


    ////////////////////
    //
    //  Method setReference1Field()
    //
    ////////////////////

    void setReference1Field(String reference1) {
        // Because the parameter shadows the field, this.reference1 is needed on both the
        // assignment and the old-value read.
        if (eventsEnabled) {
            String tempOldVal = this.reference1;
            this.reference1 = reference1;
            eventSink.firePropertyChange("reference1", tempOldVal, reference1);
        } else {
            this.reference1 = reference1;
        }
    }


    ////////////////////
    //
    //  Method setReference2Field()
    //
    ////////////////////

    void setReference2Field(String reference2) {
        // Uses the same shadowing pattern as setReference1Field, so the this. qualifier must stay.
        if (eventsEnabled) {
            String tempOldVal = this.reference2;
            this.reference2 = reference2;
            eventSink.firePropertyChange("reference2", tempOldVal, reference2);
        } else {
            this.reference2 = reference2;
        }
    }


    ////////////////////
    //
    //  Method setReference3Field()
    //
    ////////////////////

    void setReference3Field(String reference3) {
        // The parameter shadows the field here too; dropping this. would assign the parameter to
        // itself.
        if (eventsEnabled) {
            String tempOldVal = this.reference3;
            this.reference3 = reference3;
            eventSink.firePropertyChange("reference3", tempOldVal, reference3);
        } else {
            this.reference3 = reference3;
        }
    }


    ////////////////////
    //
    //  Method setRoomNumberField()
    //
    ////////////////////

    void setRoomNumberField(String roomnumber) {
        // Leaves modified[1] untouched; only setRoomNumber raises it.
        if (eventsEnabled) {
            String tempOldVal = this.roomNumber;
            roomNumber = roomnumber;
            eventSink.firePropertyChange("roomnumber", tempOldVal, roomNumber);
        } else {
            roomNumber = roomnumber;
        }
    }


    ////////////////////
    //
    //  Method add()
    //
    ////////////////////

    public void add()
            throws DataException {
        // A remote client record hands the call to invokeRemote by name. This skips local
        // validation, and the setModified(false) and listener call at the end of the else branch
        // do not run.
        if (!isServer() && isRemote()) {
            // add() takes no arguments, so an empty array is forwarded.
            Object[] noArgs = {};
            invokeRemote("add()", noArgs);
        } else {
            try {
                // The check turns a missing connection into a DataException with its own code,
                // before any JDBC call is tried.
                if (resolveConnection() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                // The table name is the prefix followed directly by ITEM, so the prefix must end
                // with a dot. For example, setPrefix("ARCH") stores "ARCH." and the SQL begins
                // "INSERT INTO ARCH.ITEM (". The statement is prepared before validation, so a
                // rejected value still leaves an open statement for the finally block to close.
                statement = resolveConnection().getJdbcConnection().prepareStatement(
                        "INSERT INTO "
                                + getTableName() + "ITEM ("
                                + "                   ITEMNUMBER,"
                                + "                   ROOMNUMBER,"
                                + "                   CABNUMBER,"
                                + "                   BSTACKNUMBER,"
                                + "                   BINDERNUMBER,"
                                + "                   FOLDERNUMBER,"
                                + "                   CREATIONDATE,"
                                + "                   MODIFDATA,"
                                + "                   ITEMSTATE,"
                                + "                   ITEMTYPE,"
                                + "                   ITEMNAME,"
                                + "                   CONTENTTYPE,"
                                + "                   REFERENCE1,"
                                + "                   REFERENCE2,"
                                + "                   REFERENCE3,"
                                + "                   AUTHORNAME,"
                                + "                   AUTHORFIRSTNAME )"
                                + "           VALUES (?,"
                                + "                   ?,"
                                + "                   ?,"
                                + "                   ?,"
                                + "                   ?,"
                                + "                   ?,"
                                + "                   ?,"
                                + "                   ?,"
                                + "                   ?,"
                                + "                   ?,"
                                + "                   ?,"
                                + "                   ?,"
                                + "                   ?,"
                                + "                   ?,"
                                + "                   ?,"
                                + "                   ?,"
                                + "                   ?) "
                );


                //itemNumber (column 1)
                if (getItemNumber() == null) {
                    // Null is checked before length so that length() is never called on null. This
                    // DataException is not a SQLException, so it passes through the catch
                    // unchanged while the finally block still closes the statement.
                    throw new DataException("COLUMN_NOT_NULLABLE", "itemnumber");
                }
                // The limit counts Java characters: a 10-character number passes and an
                // 11-character one is rejected with INVALID_LENGTH.
                if (getItemNumber().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "itemnumber");

                }
                // Parameter indexes are 1-based and follow the column order of the INSERT.
                statement.setObject(1, getItemNumber(), java.sql.Types.CHAR);

                //roomNumber (column 2)
                if (getRoomNumber() == null) {
                    // The same null-then-length pattern repeats for every required column. The
                    // first failing column decides which error the caller sees.
                    throw new DataException("COLUMN_NOT_NULLABLE", "roomnumber");
                }
                if (getRoomNumber().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "roomnumber");

                }
                statement.setObject(2, getRoomNumber(), java.sql.Types.CHAR);

                //cabNumber (column 3)
                if (getCabNumber() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "cabnumber");
                }
                // Passes at 10 characters and fails at 11, like the other number columns.
                if (getCabNumber().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "cabnumber");

                }
                statement.setObject(3, getCabNumber(), java.sql.Types.CHAR);

                //bstackNumber (column 4)
                if (getBstackNumber() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "bstacknumber");
                }
                if (getBstackNumber().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "bstacknumber");

                }
                // Bound as CHAR, the same as the other five number columns.
                statement.setObject(4, getBstackNumber(), java.sql.Types.CHAR);

                //binderNumber (column 5)
                if (getBinderNumber() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "bindernumber");
                }
                if (getBinderNumber().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "bindernumber");

                }
                statement.setObject(5, getBinderNumber(), java.sql.Types.CHAR);

                //folderNumber (column 6)
                if (getFolderNumber() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "foldernumber");
                }
                // After this check all six number columns have been limited to 10 characters.
                if (getFolderNumber().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "foldernumber");

                }
                statement.setObject(6, getFolderNumber(), java.sql.Types.CHAR);

                //creationDate (column 7)
                if (getCreationDate() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "creationdate");
                }
                // setDate binds the java.sql.Date directly. The date columns have no length check,
                // only the null check above.
                statement.setDate(7, getCreationDate());

                //modifData (column 8)
                if (getModifData() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "modifdata");
                }
                // Bound the same way as creationDate, after its own null check.
                statement.setDate(8, getModifData());

                //itemState (column 9)
                if (getItemState() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "itemstate");
                }
                // Allows only empty or one-character values; "AB" has length 2 and is rejected.
                if (getItemState().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "itemstate");

                }
                statement.setObject(9, getItemState(), java.sql.Types.CHAR);

                //itemType (column 10)
                if (getItemType() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "itemtype");
                }
                // Same one-character rule as itemState.
                if (getItemType().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "itemtype");
                }
                statement.setObject(10, getItemType(), java.sql.Types.CHAR);

                //itemName (column 11)
                if (getItemName() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "itemname");
                }
                // itemName has the widest limit in the table, 255 characters, and is bound as
                // VARCHAR rather than CHAR.
                if (getItemName().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "itemname");
                }
                statement.setObject(11, getItemName(), java.sql.Types.VARCHAR);

                //contentType (column 12)
                if (getContentType() == null) {
                    // Nullable column: null becomes a typed SQL NULL instead of an error, and the
                    // length check runs only for a non-null value.
                    statement.setNull(12, java.sql.Types.VARCHAR);
                } else {
                    if (getContentType().length() > 40) {
                        throw new DataException("INVALID_LENGTH", "contenttype");

                    }
                    statement.setObject(12, getContentType(), java.sql.Types.VARCHAR);
                }

                //reference1 (column 13)
                if (getReference1() == null) {
                    // Handled the same way as contentType: null or up to 40 characters.
                    statement.setNull(13, java.sql.Types.VARCHAR);
                } else {
                    if (getReference1().length() > 40) {
                        throw new DataException("INVALID_LENGTH", "reference1");

                    }
                    statement.setObject(13, getReference1(), java.sql.Types.VARCHAR);
                }

                //reference2 (column 14)
                if (getReference2() == null) {
                    // Nullable, with the same 40-character limit when present.
                    statement.setNull(14, java.sql.Types.VARCHAR);
                } else {
                    if (getReference2().length() > 40) {
                        throw new DataException("INVALID_LENGTH", "reference2");

                    }
                    statement.setObject(14, getReference2(), java.sql.Types.VARCHAR);
                }

                //reference3 (column 15)
                if (getReference3() == null) {
                    // The last of the four nullable columns; every other column is required.
                    statement.setNull(15, java.sql.Types.VARCHAR);
                } else {
                    if (getReference3().length() > 40) {
                        throw new DataException("INVALID_LENGTH", "reference3");

                    }
                    statement.setObject(15, getReference3(), java.sql.Types.VARCHAR);
                }

                //authorName (column 16)
                if (getAuthorName() == null) {
                    // Required, unlike the reference columns just before it.
                    throw new DataException("COLUMN_NOT_NULLABLE", "authorname");
                }
                if (getAuthorName().length() > 40) {
                    throw new DataException("INVALID_LENGTH", "authorname");
                }
                statement.setObject(16, getAuthorName(), java.sql.Types.VARCHAR);

                //authorFirstName (column 17)
                if (getAuthorFirstName() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "authorfirstname");
                }
                // With 30 characters this limit is smaller than authorName's 40; a 35-character
                // first name is rejected here.
                if (getAuthorFirstName().length() > 30) {
                    throw new DataException("INVALID_LENGTH", "authorfirstname");
                }
                statement.setObject(17, getAuthorFirstName(), java.sql.Types.VARCHAR);

                // executeUpdate returns the row count. A single-row INSERT should report 1, and 0
                // and more than 1 are reported as two distinct error codes.
                int returnVal = statement.executeUpdate();
                if (returnVal == 0) {
                    // The statement is closed before throwing, and the finally block closes it
                    // again. Under JDBC, closing a Statement that is already closed has no effect.
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                } else if (returnVal > 1) {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }


                statement.close();
            } catch (java.sql.SQLException e) {
                // Any SQLException from preparing, binding or executing is wrapped with the method
                // name and the original cause.
                throw new DataException("ERROR_IN_METHOD", "add() ", e);
            } finally {
                //Close and reset the statement
                if (statement != null) {
                    // Errors from close are swallowed so that they cannot replace the exception
                    // already leaving the try block.
                    try {
                        statement.close();
                    } catch (java.sql.SQLException e) {
                        // Nothing more can be released here.
                    }
                }
                // The shared statement field is reset so that no later code finds a closed
                // statement in it.
                statement = null;
                // Runs on every path, including validation failures and SQL errors.
                setAutoCommit(false);
            }
            // Reached only when the insert succeeded. It clears every column flag and the base
            // modified state.
            setModified(false);
            // The listener hears the method name with a null argument, and only after the modified
            // state is already cleared.
            listener.fireMethodCalled("add()",null);
        }
    }


    ////////////////////
    //
    //  Method clone()
    //
    ////////////////////

    public Object clone() {
        // The copy reuses this record's connection. Its modified flags start all false no matter
        // how this record's flags stand.
        Item rec = new Item(this.getConnection());

        // All fields are copied by reference. That is harmless for the immutable Strings, but the
        // two Date fields end up shared, so changing one Date with setTime changes it in both
        // records.
        rec.itemNumber = this.itemNumber;

        rec.roomNumber = this.roomNumber;

        rec.cabNumber = this.cabNumber;

        rec.bstackNumber = this.bstackNumber;

        rec.binderNumber = this.binderNumber;

        rec.folderNumber = this.folderNumber;

        rec.creationDate = this.creationDate;

        rec.modifData = this.modifData;

        rec.itemState = this.itemState;

        rec.itemType = this.itemType;

        rec.itemName = this.itemName;

        rec.contentType = this.contentType;

        rec.reference1 = this.reference1;

        rec.reference2 = this.reference2;

        rec.reference3 = this.reference3;

        rec.authorName = this.authorName;

        rec.authorFirstName = this.authorFirstName;

        return rec;
    }


    ////////////////////
    //
    //  Method equals()
    //
    ////////////////////

    public boolean equals(Object target) {
        // instanceof is false for null, so equals(null) returns false here. Subclass instances
        // still pass this test.
        if ((target instanceof Item) == false) {
            return false;
        }

        Item targetOfThisTypeField = (Item) target;

        //Compare each field value:
        if (this.itemNumber != targetOfThisTypeField.itemNumber) {
            // Each field uses the same three-step test. The identity check above already covers
            // two nulls or the same object. Exactly one null means the records differ. Otherwise
            // equals decides, so "A" against "A" matches and "A" against null does not.
            if (this.itemNumber == null
                    || targetOfThisTypeField.itemNumber == null) {
                return false;
            }
            if (this.itemNumber.equals(targetOfThisTypeField.itemNumber) == false) {
                return false;
            }
        }

        if (this.roomNumber != targetOfThisTypeField.roomNumber) {
            if (this.roomNumber == null
                    || targetOfThisTypeField.roomNumber == null) {
                return false;
            }
            if (this.roomNumber.equals(targetOfThisTypeField.roomNumber) == false) {
                return false;
            }
        }

        if (this.cabNumber != targetOfThisTypeField.cabNumber) {
            if (this.cabNumber == null
                    || targetOfThisTypeField.cabNumber == null) {
                return false;
            }
            if (this.cabNumber.equals(targetOfThisTypeField.cabNumber) == false) {
                return false;
            }
        }

        if (this.bstackNumber != targetOfThisTypeField.bstackNumber) {
            if (this.bstackNumber == null
                    || targetOfThisTypeField.bstackNumber == null) {
                return false;
            }
            if (this.bstackNumber.equals(targetOfThisTypeField.bstackNumber) == false) {
                return false;
            }
        }

        if (this.binderNumber != targetOfThisTypeField.binderNumber) {
            if (this.binderNumber == null
                    || targetOfThisTypeField.binderNumber == null) {
                return false;
            }
            if (this.binderNumber.equals(targetOfThisTypeField.binderNumber) == false) {
                return false;
            }
        }

        if (this.folderNumber != targetOfThisTypeField.folderNumber) {
            if (this.folderNumber == null
                    || targetOfThisTypeField.folderNumber == null) {
                return false;
            }
            if (this.folderNumber.equals(targetOfThisTypeField.folderNumber) == false) {
                return false;
            }
        }

        // java.sql.Date equality compares the stored millisecond value, so two dates on the same
        // day but with different times count as different.
        if (this.creationDate != targetOfThisTypeField.creationDate) {
            if (this.creationDate == null
                    || targetOfThisTypeField.creationDate == null) {
                return false;
            }
            if (this.creationDate.equals(targetOfThisTypeField.creationDate) == false) {
                return false;
            }
        }

        if (this.modifData != targetOfThisTypeField.modifData) {
            if (this.modifData == null
                    || targetOfThisTypeField.modifData == null) {
                return false;
            }
            if (this.modifData.equals(targetOfThisTypeField.modifData) == false) {
                return false;
            }
        }

        // The CHAR fields are compared exactly, so the code treats "A" and "A " as different
        // values.
        if (this.itemState != targetOfThisTypeField.itemState) {
            if (this.itemState == null
                    || targetOfThisTypeField.itemState == null) {
                return false;
            }
            if (this.itemState.equals(targetOfThisTypeField.itemState) == false) {
                return false;
            }
        }

        if (this.itemType != targetOfThisTypeField.itemType) {
            if (this.itemType == null
                    || targetOfThisTypeField.itemType == null) {
                return false;
            }
            if (this.itemType.equals(targetOfThisTypeField.itemType) == false) {
                return false;
            }
        }

        if (this.itemName != targetOfThisTypeField.itemName) {
            if (this.itemName == null
                    || targetOfThisTypeField.itemName == null) {
                return false;
            }
            if (this.itemName.equals(targetOfThisTypeField.itemName) == false) {
                return false;
            }
        }

        // For a nullable column, null matches only null.
        if (this.contentType != targetOfThisTypeField.contentType) {
            if (this.contentType == null
                    || targetOfThisTypeField.contentType == null) {
                return false;
            }
            if (this.contentType.equals(targetOfThisTypeField.contentType) == false) {
                return false;
            }
        }

        if (this.reference1 != targetOfThisTypeField.reference1) {
            if (this.reference1 == null
                    || targetOfThisTypeField.reference1 == null) {
                return false;
            }
            if (this.reference1.equals(targetOfThisTypeField.reference1) == false) {
                return false;
            }
        }

        if (this.reference2 != targetOfThisTypeField.reference2) {
            if (this.reference2 == null
                    || targetOfThisTypeField.reference2 == null) {
                return false;
            }
            if (this.reference2.equals(targetOfThisTypeField.reference2) == false) {
                return false;
            }
        }

        if (this.reference3 != targetOfThisTypeField.reference3) {
            if (this.reference3 == null
                    || targetOfThisTypeField.reference3 == null) {
                return false;
            }
            if (this.reference3.equals(targetOfThisTypeField.reference3) == false) {
                return false;
            }
        }

        if (this.authorName != targetOfThisTypeField.authorName) {
            if (this.authorName == null
                    || targetOfThisTypeField.authorName == null) {
                return false;
            }
            if (this.authorName.equals(targetOfThisTypeField.authorName) == false) {
                return false;
            }
        }

        if (this.authorFirstName != targetOfThisTypeField.authorFirstName) {
            if (this.authorFirstName == null
                    || targetOfThisTypeField.authorFirstName == null) {
                return false;
            }
            if (this.authorFirstName.equals(targetOfThisTypeField.authorFirstName) == false) {
                return false;
            }
        }


        // Every column matched. Connection, base-class state and the modified flags play no part
        // in equality.
        return true;
    }


    ////////////////////
    //
    //  Method hashCode()
    //
    ////////////////////

    public int hashCode() {
        // Built from the same field values that equals() compares.
        return java.util.Arrays.hashCode(toValueArray());
    }


    ////////////////////
    //
    //  Method toValueArray()
    //
    ////////////////////

    public Object[] toValueArray() {

        // Values appear in column order, with nulls and Date objects kept as they are. hashCode
        // uses this array, so it stays consistent with equals.
        return new Object[]{
                getItemNumber(),
                getRoomNumber(),
                getCabNumber(),
                getBstackNumber(),
                getBinderNumber(),
                getFolderNumber(),
                getCreationDate(),
                getModifData(),
                getItemState(),
                getItemType(),
                getItemName(),
                getContentType(),
                getReference1(),
                getReference2(),
                getReference3(),
                getAuthorName(),
                getAuthorFirstName()
        };
    }


    ////////////////////
    //
    //  Method toStringArray()
    //
    ////////////////////
    public String[] toStringArray() {

        // String fields pass through unchanged, so null stays null. The dates go through
        // String.valueOf, so a null date becomes the text "null" and a set one appears in
        // yyyy-mm-dd form.
        return new String[]{
                getItemNumber(),
                getRoomNumber(),
                getCabNumber(),
                getBstackNumber(),
                getBinderNumber(),
                getFolderNumber(),
                String.valueOf(getCreationDate()),
                String.valueOf(getModifData()),
                getItemState(),
                getItemType(),
                getItemName(),
                getContentType(),
                getReference1(),
                getReference2(),
                getReference3(),
                getAuthorName(),
                getAuthorFirstName()
        };
    }


    ////////////////////
    //
    //  Method getAuthorFirstName()
    //
    ////////////////////
    public String getAuthorFirstName() {
        // add() reads every value through these getters rather than the fields directly.
        return authorFirstName;
    }


    ////////////////////
    //
    //  Method getAuthorName()
    //
    ////////////////////

    public String getAuthorName() {
        return authorName;
    }


    ////////////////////
    //
    //  Method getBinderNumber()
    //
    ////////////////////

    public String getBinderNumber() {
        return binderNumber;
    }


    ////////////////////
    //
    //  Method getBstackNumber()
    //
    ////////////////////

    public String getBstackNumber() {
        return bstackNumber;
    }


    ////////////////////
    //
    //  Method getCabNumber()
    //
    ////////////////////

    public String getCabNumber() {
        return cabNumber;
    }


    ////////////////////
    //
    //  Method getContentType()
    //
    ////////////////////

    public String getContentType() {
        return contentType;
    }


    ////////////////////
    //
    //  Method getCreationDate()
    //
    ////////////////////

    public java.sql.Date getCreationDate() {
        return creationDate;
    }


    ////////////////////
    //
    //  Method resolveConnection()
    //
    ////////////////////

    public DbConnection resolveConnection() {
        // Resolution order is instance connection, then class-wide connection, then library
        // default. A record built with new Item() after setStaticConnection(c) therefore resolves
        // to c.
        if (getConnection() != null) {
            return getConnection();
        } else if (getStaticConnection() != null) {
            return getStaticConnection();
        } else {
            return DbConnection.getDefaultInstance();
        }
    }


    ////////////////////
    //
    //  Method getStaticConnection()
    //
    ////////////////////

    public static DbConnection getStaticConnection() {
        // One value shared by every Item in the class loader, set through setStaticConnection.
        return connection;
    }


    ////////////////////
    //
    //  Method getFolderNumber()
    //
    ////////////////////

    public String getFolderNumber() {
        return folderNumber;
    }


    ////////////////////
    //
    //  Method getItemName()
    //
    ////////////////////

    public String getItemName() {
        return itemName;
    }


    ////////////////////
    //
    //  Method getItemNumber()
    //
    ////////////////////

    public String getItemNumber() {
        return itemNumber;
    }


    ////////////////////
    //
    //  Method getItemState()
    //
    ////////////////////

    public String getItemState() {
        return itemState;
    }


    ////////////////////
    //
    //  Method getItemType()
    //
    ////////////////////

    public String getItemType() {
        return itemType;
    }


    ////////////////////
    //
    //  Method getModifData()
    //
    ////////////////////

    public java.sql.Date getModifData() {
        return modifData;
    }


    ////////////////////
    //
    //  Method getTableName()
    //
    ////////////////////

    public static String getTableName() {
        // Returns only the schema prefix, not a full table name. add() appends ITEM to it itself.
        // A prefix given to setPrefix wins; otherwise it comes from DbState.
        return prefix.equals("") ? DbState.getSchemaPrefix() : prefix;
    }

    ////////////////////
    //
    //  Method getReference1()
    //
    ////////////////////

    public String getReference1() {
        return reference1;
    }


    ////////////////////
    //
    //  Method getReference2()
    //
    ////////////////////

    public String getReference2() {
        return reference2;
    }


    ////////////////////
    //
    //  Method getReference3()
    //
    ////////////////////

    public String getReference3() {
        return reference3;
    }


    ////////////////////
    //
    //  Method getRoomNumber()
    //
    ////////////////////

    public String getRoomNumber() {
        return roomNumber;
    }

    ////////////////////
    //
    //  Method canUpdate()
    //
    ////////////////////

    public boolean canUpdate() {
        // These capability answers are constants: canUpdate and canDelete are false and
        // isInsertable is true, matching add() as the only database write in this class.
        return false;
    }

    ////////////////////
    //
    //  Method canDelete()
    //
    ////////////////////

    public boolean canDelete() {
        // Always false, whatever state the record is in.
        return false;
    }

    ////////////////////
    //
    //  Method isLocked()
    //
    ////////////////////

    public boolean isLocked() {
        // Returns false unconditionally.
        return false;
    }

    ////////////////////
    //
    //  Method isCached()
    //
    ////////////////////

    public boolean isCached() {
        return false;
    }

    ////////////////////
    //
    //  Method isSorted()
    //
    ////////////////////

    public boolean isSorted() {
        return false;
    }

    ////////////////////
    //
    //  Method isTemporary()
    //
    ////////////////////

    public boolean isTemporary() {
        return false;
    }

    ////////////////////
    //
    //  Method isInsertable()
    //
    ////////////////////

    public boolean isInsertable() {
        return true;
    }

    ////////////////////
    //
    //  Method isBinary()
    //
    ////////////////////

    public boolean isBinary() {
        return false;
    }

    ////////////////////
    //
    //  Method isVersioned()
    //
    ////////////////////

    public boolean isVersioned() {
        return false;
    }

    ////////////////////
    //
    //  Method isNew()
    //
    ////////////////////

    public boolean isNew() {
        // Returns false even before add() has run; the record's lifecycle is not consulted.
        return false;
    }

    ////////////////////
    //
    //  Method isDirty()
    //
    ////////////////////

    public boolean isDirty() {
        // Stays false even after a public setter runs. Changes are tracked through modified and
        // setModified instead.
        return false;
    }

    ////////////////////
    //
    //  Method isLoaded()
    //
    ////////////////////

    public boolean isLoaded() {
        // Returns false whether or not any field has been set.
        return false;
    }

    ////////////////////
    //
    //  Method isCascading()
    //
    ////////////////////

    public boolean isCascading() {
        return false;
    }

    ////////////////////
    //
    //  Method isSystem()
    //
    ////////////////////

    public boolean isSystem() {
        return false;
    }

    ////////////////////
    //
    //  Method isOpen()
    //
    ////////////////////

    public boolean isOpen() {
        // The only state flag here that asks the base record rather than returning a constant.
        return super.isOpen();
    }

    ////////////////////
    //
    //  Method isExternal()
    //
    ////////////////////

    public boolean isExternal() {
        return false;
    }

    ////////////////////
    //
    //  Method isReady()
    //
    ////////////////////

    public boolean isReady() {
        // Constant true, as are isVisible and isEnabled below.
        return true;
    }

    ////////////////////
    //
    //  Method isVisible()
    //
    ////////////////////

    public boolean isVisible() {
        return true;
    }

    ////////////////////
    //
    //  Method isEnabled()
    //
    ////////////////////

    public boolean isEnabled() {
        return true;
    }

    ////////////////////
    //
    //  Method isReadOnly()
    //
    ////////////////////

    public boolean isReadOnly() {
        // Constant false, consistent with isInsertable being true.
        return false;
    }

    ////////////////////
    //
    //  Method markAllModified()
    //
    ////////////////////

    void markAllModified() {
        // Raises every column flag but does not call setModified(true), so the base modified state
        // stays as it was.
        for (int i = 0; i < modified.length; ++i) {
            modified[i] = true;
        }
    }


    ////////////////////
    //
    //  Method setAuthorFirstName()
    //
    ////////////////////

    public void setAuthorFirstName(String authorfirstname) {
        // The old value is read before the overwrite so the event can carry old and new. Unlike
        // the *Field setters, this fires whatever eventsEnabled says.
        String tempOldVal = this.authorFirstName;
        // Index 16 is the last column.
        modified[16] = true;
        authorFirstName = authorfirstname;
        setModified(true);
        eventSink.firePropertyChange("authorfirstname", tempOldVal, authorfirstname);
    }


    ////////////////////
    //
    //  Method setAuthorName()
    //
    ////////////////////

    public void setAuthorName(String authorname) {
        String tempOldVal = this.authorName;
        // Index 15 matches column 16 of the INSERT.
        modified[15] = true;
        authorName = authorname;
        setModified(true);
        eventSink.firePropertyChange("authorname", tempOldVal, authorname);
    }


    ////////////////////
    //
    //  Method setBinderNumber()
    //
    ////////////////////

    public void setBinderNumber(String bindernumber) {
        String tempOldVal = this.binderNumber;
        // Index 4 is column 5, the binder number.
        modified[4] = true;
        binderNumber = bindernumber;
        setModified(true);
        eventSink.firePropertyChange("bindernumber", tempOldVal, bindernumber);
    }


    ////////////////////
    //
    //  Method setBstackNumber()
    //
    ////////////////////

    public void setBstackNumber(String bstacknumber) {
        String tempOldVal = this.bstackNumber;
        // Index 3 is column 4.
        modified[3] = true;
        bstackNumber = bstacknumber;
        setModified(true);
        eventSink.firePropertyChange("bstacknumber", tempOldVal, bstacknumber);
    }


    ////////////////////
    //
    //  Method setCabNumber()
    //
    ////////////////////

    public void setCabNumber(String cabnumber) {
        String tempOldVal = this.cabNumber;
        // Index 2 is column 3.
        modified[2] = true;
        cabNumber = cabnumber;
        setModified(true);
        eventSink.firePropertyChange("cabnumber", tempOldVal, cabnumber);
    }


    ////////////////////
    //
    //  Method setContentType()
    //
    ////////////////////

    public void setContentType(String contenttype) {
        String tempOldVal = this.contentType;
        // Index 11 is column 12. Setting null is allowed and still raises the flag.
        modified[11] = true;
        contentType = contenttype;
        setModified(true);
        eventSink.firePropertyChange("contenttype", tempOldVal, contenttype);
    }


    ////////////////////
    //
    //  Method setCreationDate()
    //
    ////////////////////

    public void setCreationDate(java.sql.Date creationdate) {
        java.sql.Date tempOldVal = this.creationDate;
        // Index 6 is column 7, the first date column.
        modified[6] = true;
        creationDate = creationdate;
        setModified(true);
        eventSink.firePropertyChange("creationdate", tempOldVal, creationdate);
    }


    ////////////////////
    //
    //  Method setStaticConnection()
    //
    ////////////////////

    public static void setStaticConnection(DbConnection conn) {
        // Applies to every Item whose instance connection is null. Passing null falls back to the
        // library default again.
        connection = conn;
    }


    ////////////////////
    //
    //  Method setFolderNumber()
    //
    ////////////////////

    public void setFolderNumber(String foldernumber) {
        String tempOldVal = this.folderNumber;
        // Index 5 is column 6, the last of the number columns.
        modified[5] = true;
        folderNumber = foldernumber;
        setModified(true);
        eventSink.firePropertyChange("foldernumber", tempOldVal, foldernumber);
    }


    ////////////////////
    //
    //  Method setItemName()
    //
    ////////////////////

    public void setItemName(String itemname) {
        String tempOldVal = this.itemName;
        // Index 10 is column 11. No length check happens here, only in add().
        modified[10] = true;
        itemName = itemname;
        setModified(true);
        eventSink.firePropertyChange("itemname", tempOldVal, itemname);
    }


    ////////////////////
    //
    //  Method setItemNumber()
    //
    ////////////////////

    public void setItemNumber(String itemnumber) {
        String tempOldVal = this.itemNumber;
        // Index 0 is the first column.
        modified[0] = true;
        itemNumber = itemnumber;
        setModified(true);
        eventSink.firePropertyChange("itemnumber", tempOldVal, itemnumber);
    }


    ////////////////////
    //
    //  Method setItemState()
    //
    ////////////////////

    public void setItemState(String itemstate) {
        String tempOldVal = this.itemState;
        // Index 8 is column 9.
        modified[8] = true;
        itemState = itemstate;
        setModified(true);
        eventSink.firePropertyChange("itemstate", tempOldVal, itemstate);
    }


    ////////////////////
    //
    //  Method setItemType()
    //
    ////////////////////

    public void setItemType(String itemtype) {
        String tempOldVal = this.itemType;
        // Index 9 is column 10.
        modified[9] = true;
        itemType = itemtype;
        setModified(true);
        eventSink.firePropertyChange("itemtype", tempOldVal, itemtype);
    }


    ////////////////////
    //
    //  Method setModifData()
    //
    ////////////////////

    public void setModifData(java.sql.Date modifdata) {
        java.sql.Date tempOldVal = this.modifData;
        // Index 7 is column 8, the second date column.
        modified[7] = true;
        modifData = modifdata;
        setModified(true);
        eventSink.firePropertyChange("modifdata", tempOldVal, modifdata);
    }


    ////////////////////
    //
    //  Method setModified()
    //
    ////////////////////

    public void setModified(boolean value) {
        // Only false clears the column flags. true leaves them as the calling setter set them,
        // since each public setter raises its own flag first.
        if (value == false) {
            for (int i = 0; i < modified.length; ++i) {
                modified[i] = false;
            }
        }
        // The base record receives the same value on both paths.
        super.setModified(value);
    }

    ////////////////////
    //
    //  Method setPrefix()
    //
    ////////////////////

    public static void setPrefix(String pfx) {
        // setPrefix normalizes its input: null becomes empty, an empty prefix is kept, "ARCH"
        // becomes "ARCH." and "ARCH." is stored unchanged. The value is static, so it changes the
        // table name for every Item.
        if (pfx == null) {
            prefix = "";
        } else if (pfx.equals("")) {
            prefix = pfx;
        } else if (pfx.endsWith(".") == false) {
            prefix = pfx + ".";
        } else {
            prefix = pfx;
        }
    }


    ////////////////////
    //
    //  Method setReference1()
    //
    ////////////////////

    public void setReference1(String reference1) {
        // Index 12 is column 13. Because the parameter shadows the field, this. is required.
        String tempOldVal = this.reference1;
        modified[12] = true;
        this.reference1 = reference1;
        setModified(true);
        eventSink.firePropertyChange("reference1", tempOldVal, reference1);
    }


    ////////////////////
    //
    //  Method setReference2()
    //
    ////////////////////

    public void setReference2(String reference2) {
        String tempOldVal = this.reference2;
        // Index 13 is column 14.
        modified[13] = true;
        this.reference2 = reference2;
        setModified(true);
        eventSink.firePropertyChange("reference2", tempOldVal, reference2);
    }


    ////////////////////
    //
    //  Method setReference3()
    //
    ////////////////////

    public void setReference3(String reference3) {
        String tempOldVal = this.reference3;
        // Index 14 is column 15.
        modified[14] = true;
        this.reference3 = reference3;
        setModified(true);
        eventSink.firePropertyChange("reference3", tempOldVal, reference3);
    }


    ////////////////////
    //
    //  Method setRoomNumber()
    //
    ////////////////////

    public void setRoomNumber(String roomnumber) {
        String tempOldVal = this.roomNumber;
        // Index 1 is column 2.
        modified[1] = true;
        roomNumber = roomnumber;
        setModified(true);
        eventSink.firePropertyChange("roomnumber", tempOldVal, roomnumber);
    }


    ////////////////////
    //
    //  Method toString()
    //
    ////////////////////

    public String toString() {
        // Uses a dot as the separator, so a row with nulls reads like "A1.R2.null....".
        return toDelimitedString(".");
    }


    ////////////////////
    //
    //  Method toDelimitedString()
    //
    ////////////////////

    public String toDelimitedString(String delim) {
        // StringBuffer writes a null String or Date as the text "null", and the dates appear
        // through their toString. Values are not escaped, so a value that contains the delimiter
        // shows it as is.
        return new StringBuffer().append(getItemNumber()).append(delim)
                .append(getRoomNumber()).append(delim)
                .append(getCabNumber()).append(delim)
                .append(getBstackNumber()).append(delim)
                .append(getBinderNumber()).append(delim)
                .append(getFolderNumber()).append(delim)
                .append(getCreationDate()).append(delim)
                .append(getModifData()).append(delim)
                .append(getItemState()).append(delim)
                .append(getItemType()).append(delim)
                .append(getItemName()).append(delim)
                .append(getContentType()).append(delim)
                .append(getReference1()).append(delim)
                .append(getReference2()).append(delim)
                .append(getReference3()).append(delim)
                .append(getAuthorName()).append(delim)
                .append(getAuthorFirstName()).toString();
    }
}
