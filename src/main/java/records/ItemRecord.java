/*
 * Holds one row of the ITEM table as seventeen column fields and writes it to the database with a
 * single INSERT. Values come in through the public update methods or through package-level
 * setters. An update method marks that column in modifiedFlags, sets the changed state and fires a
 * value-change event; a setter fires the event only when trackChanges is on. insertRecord picks a
 * connection (the record's own, then the class default, then the current one), checks each
 * required column and length limit in column order, binds the values and expects exactly one
 * affected row; on success it clears the flags and fires an "add()" event. equals, hashCode,
 * getValues and toDelimitedString all work over the same seventeen values in that column order.
 */
package records;

import app.common.DbState;

import db.core.BaseRecord;
import db.core.DataException;
import db.core.DbConnection;
import db.core.EventSink;
import db.core.TableDefinition;

import java.io.Serializable;
import java.sql.Date;
import java.sql.SQLException;

/**
 * The record is Serializable, but defaultConnection and tablePrefix are static, so Java
 * serialization leaves them out and a deserialized record uses whatever the class holds at that
 * time.
 */
public class ItemRecord extends BaseRecord implements Cloneable, Serializable {

    // The default DbConnection instance for this record.
    private static DbConnection defaultConnection;

    // The static table name prefix.
    private static String tablePrefix = "";

    // -- Data column properties

    private String itemNumber = null;

    /**
     * Required on insert, at most 10 characters, and bound as CHAR to the second placeholder; each
     * of the six location numbers follows the same 10-character rule.
     */
    private String roomNumber = null;

    private String cabNumber = null;

    private String bstackNumber = null;

    private String binderNumber = null;

    private String folderNumber = null;

    /**
     * Required on insert and bound with setDate as the seventh value; there is no length check
     * because it is a java.sql.Date.
     */
    private Date creationDate = null;

    /**
     * Stored in the column named MODIFDATA, and its value-change events use the name "modifdata",
     * not "modifdate".
     */
    private Date modifDate = null;

    /**
     * Required on insert and limited to one character, so "A" passes and "AB" fails with
     * INVALID_LENGTH; itemType has the same limit.
     */
    private String itemState = null;

    private String itemType = null;

    /**
     * Required on insert, at most 255 characters, and bound as VARCHAR, unlike the CHAR-bound
     * number columns.
     */
    private String itemName = null;  // Item name

    /**
     * Optional: a null value is sent as SQL NULL, and a non-null value may have at most 40
     * characters; the three reference fields follow the same rule.
     */
    private String contentType = null;

    private String reference1 = null;

    private String reference2 = null;

    private String reference3 = null;

    /**
     * Required on insert, at most 40 characters, while authorFirstName below allows at most 30.
     */
    private String authorName = null;  // Author last name

    private String authorFirstName = null;  // Author's first name

    // -- Constructors

    public ItemRecord() {
        // With no own connection, getConnection falls back to the class default and then to
        // DbConnection.getCurrent() each time it is called.
        super(null);
    }

    public ItemRecord(DbConnection dbWrapper) {
        // The given connection takes priority over the class default and the current connection
        // for every later insert made by this record.
        super(dbWrapper);
    }

    // -- Essential methods

    public void invokeMethod(String signature,Object[] params) throws Exception {
        // Only the "add()" signature does anything: it runs insertRecord, and any other signature
        // returns silently while params are ignored. A null signature throws NullPointerException
        // here.
        if (signature.equals("add()")) {
            this.insertRecord();
            return;
        }
    }

    protected EventSink getDataAccess() {
        return dataAccess;
    }

    protected static DbConnection resolveConnection() {
        // Unlike getConnection, this static lookup has no record-level connection to check, so it
        // returns the class default if one is set and otherwise the current global connection.
        if (defaultConnection != null) {
            return defaultConnection;
        } else
            return DbConnection.getCurrent();
    }

    // --- Data Access Methods

    void setAuthorFirstName(String authorFirstName) {
        // The package-level setters never touch modifiedFlags or the changed state, so values
        // loaded this way are not counted as user edits; trackChanges decides only whether
        // listeners hear about the new value.
        if (trackChanges) {
            String oldValue = this.authorFirstName;
            this.authorFirstName = authorFirstName;
            eventSink.fireValueChange("authorfirstname", oldValue, authorFirstName);
        } else
            this.authorFirstName = authorFirstName;
    }

    void setAuthorName(String authorName) {
        if (trackChanges) {
            String oldValue = this.authorName;
            this.authorName = authorName;
            eventSink.fireValueChange("authorname", oldValue, authorName);
        } else
            this.authorName = authorName;
    }

    void setBinderNumber(String binderNumber) {
        if (trackChanges) {
            String oldValue = this.binderNumber;
            this.binderNumber = binderNumber;
            eventSink.fireValueChange("bindernumber", oldValue, binderNumber);
        } else
            this.binderNumber = binderNumber;
    }

    void setBstackNumber(String bstackNumber) {
        if (trackChanges) {
            String oldValue = this.bstackNumber;
            this.bstackNumber = bstackNumber;
            eventSink.fireValueChange("bstacknumber", oldValue, bstackNumber);
        } else
            this.bstackNumber = bstackNumber;
    }

    protected void setBusy(boolean flag) {
        // Called from insertRecord's finally block, so every insert attempt ends with the busy
        // flag cleared, whether it succeeded or threw.
        super.setBusy(flag);
    }

    void setCabNumber(String cabNumber) {
        if (trackChanges) {
            String oldValue = this.cabNumber;
            this.cabNumber = cabNumber;
            eventSink.fireValueChange("cabnumber", oldValue, cabNumber);
        } else
            this.cabNumber = cabNumber;
    }

    void setContentType(String contentType) {
        if (trackChanges) {
            String oldValue = this.contentType;
            this.contentType = contentType;
            eventSink.fireValueChange("contenttype", oldValue, contentType);
        } else
            this.contentType = contentType;
    }

    void setCreationDate(Date creationDate) {
        if (trackChanges) {
            Date oldValue = this.creationDate;
            this.creationDate = creationDate;
            eventSink.fireValueChange("creationdate", oldValue, creationDate);
        } else
            this.creationDate = creationDate;
    }

    void setFolderNumber(String folderNumber) {
        if (trackChanges) {
            String oldValue = this.folderNumber;
            this.folderNumber = folderNumber;
            eventSink.fireValueChange("foldernumber", oldValue, folderNumber);
        } else
            this.folderNumber = folderNumber;
    }

    void setItemName(String itemName) {
        if (trackChanges) {
            String oldValue = this.itemName;
            this.itemName = itemName;
            eventSink.fireValueChange("itemname", oldValue, itemName);
        } else
            this.itemName = itemName;
    }

    void setItemNumber(String itemNumber) {
        if (trackChanges) {
            String oldValue = this.itemNumber;
            this.itemNumber = itemNumber;
            eventSink.fireValueChange("itemnumber", oldValue, itemNumber);
        } else
            this.itemNumber = itemNumber;
    }

    void setItemState(String itemState) {
        if (trackChanges) {
            String oldValue = this.itemState;
            this.itemState = itemState;
            eventSink.fireValueChange("itemstate", oldValue, itemState);
        } else
            this.itemState = itemState;
    }

    void setItemType(String itemType) {
        if (trackChanges) {
            String oldValue = this.itemType;
            this.itemType = itemType;
            eventSink.fireValueChange("itemtype", oldValue, itemType);
        } else
            this.itemType = itemType;
    }

    void setModifDate(Date modifDate) {
        if (trackChanges) {
            Date oldValue = this.modifDate;
            this.modifDate = modifDate;
            // The event name "modifdata" matches the MODIFDATA column name rather than the field
            // name, and listeners must use that spelling.
            eventSink.fireValueChange("modifdata", oldValue, modifDate);
        } else
            this.modifDate = modifDate;
    }

    void setReference1(String reference1) {
        if (trackChanges) {
            String oldValue = this.reference1;
            this.reference1 = reference1;
            eventSink.fireValueChange("reference1", oldValue, reference1);
        } else
            this.reference1 = reference1;
    }

    void setReference2(String reference2) {
        if (trackChanges) {
            String oldValue = this.reference2;
            this.reference2 = reference2;
            eventSink.fireValueChange("reference2", oldValue, reference2);
        } else
            this.reference2 = reference2;
    }

    void setReference3(String reference3) {
        if (trackChanges) {
            String oldValue = this.reference3;
            this.reference3 = reference3;
            eventSink.fireValueChange("reference3", oldValue, reference3);
        } else
            this.reference3 = reference3;
    }

    void setRoomNumber(String roomNumber) {
        if (trackChanges) {
            String oldValue = this.roomNumber;
            this.roomNumber = roomNumber;
            eventSink.fireValueChange("roomnumber", oldValue, roomNumber);
        } else
            this.roomNumber = roomNumber;
    }

    /**
     * Validates and inserts this record as one ITEM row through a prepared statement, or hands the
     * call off as "add()" when the record is deferred and not busy; the changed state is reset
     * only after exactly one row is inserted.
     */
    public void insertRecord() throws DataException {
        // Delegate the call when the record is deferred and not busy.
        if (!this.isBusy() && this.isDeferred()) {
            // The name passed here is the same signature that invokeMethod maps back to
            // insertRecord.
            delegateCall("add()",new Object[0]);
            return;
        }
        // Number of affected rows.
        int result;
        // Does the connection exist?
        try {
            // The connection is checked before the statement is prepared, so a missing connection
            // is reported before any column validation takes place.
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // create a statement instance
            statement = getConnection().getJdbcConnection().prepareStatement("INSERT INTO " + getTablePrefix() + "ITEM ("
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
                    + "                   ?) ");
            // Checks run in column order after the statement is prepared, so the first failing
            // column decides the exception; a record with a null itemNumber and an over-long
            // roomNumber reports only itemnumber. The statement opened above is still closed by
            // the finally block.
            if (getItemNumber() == null)
                throw new DataException("COLUMN_NOT_NULLABLE","itemnumber");
            // Length is String.length(), which counts UTF-16 code units: a 10-character value
            // passes, and "ABCDEFGHIJK" with 11 characters throws INVALID_LENGTH for itemnumber.
            if (getItemNumber().length() > 10)
                throw new DataException("INVALID_LENGTH","itemnumber");
            // The placeholder index follows the column list in the INSERT: the first placeholder
            // is ITEMNUMBER, and so on through 17 for AUTHORFIRSTNAME.
            statement.setObject(1,getItemNumber(),java.sql.Types.CHAR);
            if (getRoomNumber() == null)
                throw new DataException("COLUMN_NOT_NULLABLE","roomnumber");
            if (getRoomNumber().length() > 10)
                throw new DataException("INVALID_LENGTH","roomnumber");
            statement.setObject(2,getRoomNumber(),java.sql.Types.CHAR);
            if (getCabNumber() == null)
                throw new DataException("COLUMN_NOT_NULLABLE","cabnumber");
            if (getCabNumber().length() > 10)
                throw new DataException("INVALID_LENGTH","cabnumber");
            statement.setObject(3,getCabNumber(),java.sql.Types.CHAR);
            if (getBstackNumber() == null)
                throw new DataException("COLUMN_NOT_NULLABLE","bstacknumber");
            if (getBstackNumber().length() > 10)
                throw new DataException("INVALID_LENGTH","bstacknumber");
            statement.setObject(4,getBstackNumber(),java.sql.Types.CHAR);
            if (getBinderNumber() == null)
                throw new DataException("COLUMN_NOT_NULLABLE","bindernumber");
            if (getBinderNumber().length() > 10)
                throw new DataException("INVALID_LENGTH","bindernumber");
            statement.setObject(5,getBinderNumber(),java.sql.Types.CHAR);
            if (getFolderNumber() == null)
                throw new DataException("COLUMN_NOT_NULLABLE","foldernumber");
            if (getFolderNumber().length() > 10)
                throw new DataException("INVALID_LENGTH","foldernumber");
            statement.setObject(6,getFolderNumber(),java.sql.Types.CHAR);
            if (getCreationDate() == null)
                throw new DataException("COLUMN_NOT_NULLABLE","creationdate");
            // Dates are bound with setDate, so only the date part held by java.sql.Date is sent.
            statement.setDate(7,getCreationDate());
            if (getModifDate() == null)
                throw new DataException("COLUMN_NOT_NULLABLE","modifdata");
            statement.setDate(8,getModifDate());
            if (getItemState() == null)
                throw new DataException("COLUMN_NOT_NULLABLE","itemstate");
            if (getItemState().length() > 1)
                throw new DataException("INVALID_LENGTH","itemstate");
            statement.setObject(9,getItemState(),java.sql.Types.CHAR);
            if (getItemType() == null)
                throw new DataException("COLUMN_NOT_NULLABLE","itemtype");
            if (getItemType().length() > 1)
                throw new DataException("INVALID_LENGTH","itemtype");
            statement.setObject(10,getItemType(),java.sql.Types.CHAR);
            if (getItemName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE","itemname");
            if (getItemName().length() > 255)
                throw new DataException("INVALID_LENGTH","itemname");
            statement.setObject(11,getItemName(),java.sql.Types.VARCHAR);
            // Columns 12 to 15 are the only optional ones; a null value is bound with setNull so
            // the column receives SQL NULL rather than failing validation.
            if (getContentType() == null)
                statement.setNull(12,java.sql.Types.VARCHAR);
            else {
                if (getContentType().length() > 40)
                    throw new DataException("INVALID_LENGTH","contenttype");
                statement.setObject(12,getContentType(),java.sql.Types.VARCHAR);
            }
            if (getReference1() == null)
                statement.setNull(13,java.sql.Types.VARCHAR);
            else {
                if (getReference1().length() > 40)
                    throw new DataException("INVALID_LENGTH","reference1");
                statement.setObject(13,getReference1(),java.sql.Types.VARCHAR);
            }
            if (getReference2() == null)
                statement.setNull(14,java.sql.Types.VARCHAR);
            else {
                if (getReference2().length() > 40)
                    throw new DataException("INVALID_LENGTH","reference2");
                statement.setObject(14,getReference2(),java.sql.Types.VARCHAR);
            }
            if (getReference3() == null)
                statement.setNull(15,java.sql.Types.VARCHAR);
            else {
                if (getReference3().length() > 40)
                    throw new DataException("INVALID_LENGTH","reference3");
                statement.setObject(15,getReference3(),java.sql.Types.VARCHAR);
            }
            // The author names are required again after the optional block, so the nullable
            // columns sit between two groups of required ones.
            if (getAuthorName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE","authorname");
            if (getAuthorName().length() > 40)
                throw new DataException("INVALID_LENGTH","authorname");
            statement.setObject(16,getAuthorName(),java.sql.Types.VARCHAR);
            if (getAuthorFirstName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE","authorfirstname");
            if (getAuthorFirstName().length() > 30)
                throw new DataException("INVALID_LENGTH","authorfirstname");
            statement.setObject(17,getAuthorFirstName(),java.sql.Types.VARCHAR);
            // For a single-row INSERT the expected result is 1; any other count is handled below
            // as an error.
            result = statement.executeUpdate();
            // Each error exit closes the statement before throwing, and the finally block closes
            // it again on every exit before dropping the reference.
            if (result == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (result > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
        } catch (SQLException sqle) {
            // A JDBC failure from prepare, bind or execute is wrapped with the method label "add()
            // " and the original exception as the cause.
            throw new DataException("ERROR_IN_METHOD","add() ",sqle);
        } finally {
            if (statement != null) {
                try {
                    // Closing a second time after the explicit close above is allowed, because
                    // JDBC treats close on a closed statement as a no-op.
                    statement.close();
                } catch (SQLException e) {
                    // The statement is discarded either way.
                }
            }
            // Clearing the shared statement field means a later call cannot reuse a statement from
            // this insert.
            statement = null;
            setBusy(false);
        }
        // Reset the changed flag.
        setChanged(false);
        // This event and the setChanged(false) before it run only after a successful insert,
        // because every failure path leaves the method by an exception.
        dataAccess.fireEvent("add()",null);
    }

    public Object clone() {
        // The copy shares this record's own connection and field references; Strings are
        // immutable, but the Date objects are shared, not duplicated. Its modifiedFlags start all
        // false from the field initializer, whatever this record's flags are.
        ItemRecord copy = new ItemRecord(getOwnConnection());
        copy.itemNumber = itemNumber;
        copy.roomNumber = roomNumber;
        copy.cabNumber = cabNumber;
        copy.bstackNumber = bstackNumber;
        copy.binderNumber = binderNumber;
        copy.folderNumber = folderNumber;
        copy.creationDate = creationDate;
        copy.modifDate = modifDate;
        copy.itemState = itemState;
        copy.itemType = itemType;
        copy.itemName = itemName;
        copy.contentType = contentType;
        copy.reference1 = reference1;
        copy.reference2 = reference2;
        copy.reference3 = reference3;
        copy.authorName = authorName;
        copy.authorFirstName = authorFirstName;
        return copy;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ItemRecord))
            return false;
        ItemRecord ref = (ItemRecord) obj;
        // Each column is compared in three steps: the same reference (including both null)
        // matches, exactly one null is a mismatch, and otherwise equals decides. The connection
        // and the changed state are not part of the comparison.
        if (itemNumber != ref.itemNumber) {
            if (itemNumber == null || ref.itemNumber == null)
                return false;
            if (!itemNumber.equals(ref.itemNumber))
                return false;
        }
        if (roomNumber != ref.roomNumber) {
            if (roomNumber == null || ref.roomNumber == null)
                return false;
            if (!roomNumber.equals(ref.roomNumber))
                return false;
        }
        if (cabNumber != ref.cabNumber) {
            if (cabNumber == null || ref.cabNumber == null)
                return false;
            if (!cabNumber.equals(ref.cabNumber))
                return false;
        }
        if (bstackNumber != ref.bstackNumber) {
            if (bstackNumber == null || ref.bstackNumber == null)
                return false;
            if (!bstackNumber.equals(ref.bstackNumber))
                return false;
        }
        if (binderNumber != ref.binderNumber) {
            if (binderNumber == null || ref.binderNumber == null)
                return false;
            if (!binderNumber.equals(ref.binderNumber))
                return false;
        }
        if (folderNumber != ref.folderNumber) {
            if (folderNumber == null || ref.folderNumber == null)
                return false;
            if (!folderNumber.equals(ref.folderNumber))
                return false;
        }
        if (creationDate != ref.creationDate) {
            if (creationDate == null || ref.creationDate == null)
                return false;
            if (!creationDate.equals(ref.creationDate))
                return false;
        }
        if (modifDate != ref.modifDate) {
            if (modifDate == null || ref.modifDate == null)
                return false;
            if (!modifDate.equals(ref.modifDate))
                return false;
        }
        if (itemState != ref.itemState) {
            if (itemState == null || ref.itemState == null)
                return false;
            if (!itemState.equals(ref.itemState))
                return false;
        }
        if (itemType != ref.itemType) {
            if (itemType == null || ref.itemType == null)
                return false;
            if (!itemType.equals(ref.itemType))
                return false;
        }
        if (itemName != ref.itemName) {
            if (itemName == null || ref.itemName == null)
                return false;
            if (!itemName.equals(ref.itemName))
                return false;
        }
        if (contentType != ref.contentType) {
            if (contentType == null || ref.contentType == null)
                return false;
            if (!contentType.equals(ref.contentType))
                return false;
        }
        if (reference1 != ref.reference1) {
            if (reference1 == null || ref.reference1 == null)
                return false;
            if (!reference1.equals(ref.reference1))
                return false;
        }
        if (reference2 != ref.reference2) {
            if (reference2 == null || ref.reference2 == null)
                return false;
            if (!reference2.equals(ref.reference2))
                return false;
        }
        if (reference3 != ref.reference3) {
            if (reference3 == null || ref.reference3 == null)
                return false;
            if (!reference3.equals(ref.reference3))
                return false;
        }
        if (authorName != ref.authorName) {
            if (authorName == null || ref.authorName == null)
                return false;
            if (!authorName.equals(ref.authorName))
                return false;
        }
        if (authorFirstName != ref.authorFirstName) {
            if (authorFirstName == null || ref.authorFirstName == null)
                return false;
            if (!authorFirstName.equals(ref.authorFirstName))
                return false;
        }
        return true;
    }

    public int hashCode() {
        // Hashes the same seventeen values that equals compares, so two equal records always
        // produce the same hash code.
        return java.util.Arrays.hashCode(getValues());
    }

    public Object[] getValues() {
        // Values come back in table column order, index 0 being itemNumber and 16 authorFirstName,
        // with the dates still as Date objects.
        return new Object[]{ getItemNumber(), getRoomNumber(), getCabNumber(), getBstackNumber(), getBinderNumber(), getFolderNumber(), getCreationDate(), getModifDate(), getItemState(), getItemType(), getItemName(), getContentType(), getReference1(), getReference2(), getReference3(), getAuthorName(), getAuthorFirstName() };
    }

    public String[] getStringValues() {
        // The two dates pass through String.valueOf, so a null date becomes the text "null", while
        // a null String column stays a real null in the array.
        return new String[]{ getItemNumber(), getRoomNumber(), getCabNumber(), getBstackNumber(), getBinderNumber(), getFolderNumber(), String.valueOf(getCreationDate()), String.valueOf(getModifDate()), getItemState(), getItemType(), getItemName(), getContentType(), getReference1(), getReference2(), getReference3(), getAuthorName(), getAuthorFirstName() };
    }

    public String getAuthorFirstName() {
        return authorFirstName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getBinderNumber() {
        return binderNumber;
    }

    public String getBstackNumber() {
        return bstackNumber;
    }

    public String getCabNumber() {
        return cabNumber;
    }

    public String getContentType() {
        return contentType;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    /**
     * Returns the connection for this record. The record's own connection is used first, then the class-level
     * default connection, and finally the current global connection.
     */
    public DbConnection getConnection() {
        // The order is checked again on every call, so setting or clearing the default connection
        // changes the target of later inserts made by records that have no own connection.
        if (this.getOwnConnection() != null)
            return this.getOwnConnection();
        else if (getDefaultConnection() != null)
            return getDefaultConnection();
        else
            return DbConnection.getCurrent();
    }

    public static DbConnection getDefaultConnection() {
        // Shared by all ItemRecord instances in the class loader, not kept per record.
        return defaultConnection;
    }

    public String getFolderNumber() {
        return folderNumber;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public String getItemState() {
        return itemState;
    }

    public String getItemType() {
        return itemType;
    }

    public Date getModifDate() {
        return modifDate;
    }

    /**
     * Returns the schema prefix prepended to the table name in queries.
     */
    public static String getTablePrefix() {
        // A prefix set here wins; else it is read from DbState on every call, so a change there
        // applies to the next statement built.
        if (!tablePrefix.equals("")) return tablePrefix;
        // With no prefix set here, the schema prefix from DbState is used as it stands, with no
        // dot added by this class.
        return DbState.getSchemaPrefix();
    }

    public String getReference1() {
        return reference1;
    }

    public String getReference2() {
        return reference2;
    }

    public String getReference3() {
        return reference3;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    /**
     * Capability flags are constants except isEnabled, which defers to the base class; of the
     * rest, only isCountable, isNullable, isUpdatable and isInsertable return true.
     */
    public boolean isReadOnlyFlag() {
        return false;
    }

    public boolean isDeletable() {
        return false;
    }

    public boolean isSearchable() {
        return false;
    }

    public boolean isVersioned() {
        return false;
    }

    public boolean isLockable() {
        return false;
    }

    public boolean isAuditable() {
        return false;
    }

    public boolean isCountable() {
        return true;
    }

    public boolean isExportable() {
        return false;
    }

    public boolean isSortable() {
        return false;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isCacheable() {
        return false;
    }

    public boolean isRefreshable() {
        return false;
    }

    public boolean isBatchable() {
        return false;
    }

    public boolean isIndexed() {
        return false;
    }

    public boolean isEnabled() {
        return super.isEnabled();
    }

    public boolean isNewRecord() {
        // Always false, even for a record that has not yet been inserted.
        return false;
    }

    public boolean isNullable() {
        return true;
    }

    public boolean isUpdatable() {
        return true;
    }

    public boolean isInsertable() {
        return true;
    }

    public boolean isSelectable() {
        return false;
    }

    // Marks every column as modified.
    void clearModifiedFlags() {
        // The array holds one flag per column in table order, seventeen in all, the same indexes
        // the update methods use.
        for (int i = 0; i < modifiedFlags.length; i++)
            modifiedFlags[i] = true;
    }

    public void updateAuthorFirstName(String authorFirstName) {
        // Save the previous state.
        String oldValue = this.authorFirstName;
        // Index 16 is the last column, AUTHORFIRSTNAME, in the order used by the INSERT and by
        // getValues.
        modifiedFlags[16] = true;
        // Set the property
        this.authorFirstName = authorFirstName;
        // The flag is set before setChanged(true), which is safe because only setChanged(false)
        // wipes the flags. The event is fired last, so listeners already see the new value stored
        // in the field.
        setChanged(true);
        eventSink.fireValueChange("authorfirstname", oldValue, authorFirstName);
    }

    public void updateAuthorName(String authorName) {
        // Save the previous state.
        String oldValue = this.authorName;
        // Index 15 is AUTHORNAME, the sixteenth column in the INSERT order.
        modifiedFlags[15] = true;
        // Set the property
        this.authorName = authorName;
        setChanged(true);
        eventSink.fireValueChange("authorname", oldValue, authorName);
    }

    public void updateBinderNumber(String binderNumber) {
        // Save the previous state.
        String oldValue = this.binderNumber;
        // Index 4 is BINDERNUMBER, the fifth column.
        modifiedFlags[4] = true;
        // Set the property
        this.binderNumber = binderNumber;
        setChanged(true);
        eventSink.fireValueChange("bindernumber", oldValue, binderNumber);
    }

    public void updateBstackNumber(String bstackNumber) {
        // Save the previous state.
        String oldValue = this.bstackNumber;
        // Index 3 is BSTACKNUMBER, the fourth column.
        modifiedFlags[3] = true;
        // Set the property
        this.bstackNumber = bstackNumber;
        setChanged(true);
        eventSink.fireValueChange("bstacknumber", oldValue, bstackNumber);
    }

    public void updateCabNumber(String cabNumber) {
        // Save the previous state.
        String oldValue = this.cabNumber;
        // Index 2 is CABNUMBER, the third column.
        modifiedFlags[2] = true;
        // Set the property
        this.cabNumber = cabNumber;
        setChanged(true);
        eventSink.fireValueChange("cabnumber", oldValue, cabNumber);
    }

    public void updateContentType(String contentType) {
        // Save the previous state.
        String oldValue = this.contentType;
        // Index 11 is CONTENTTYPE, the twelfth column and the first optional one.
        modifiedFlags[11] = true;
        // Set the property
        this.contentType = contentType;
        setChanged(true);
        eventSink.fireValueChange("contenttype", oldValue, contentType);
    }

    public void updateCreationDate(Date creationDate) {
        // Save the previous state.
        Date oldValue = this.creationDate;
        // Index 6 is CREATIONDATE, the seventh column.
        modifiedFlags[6] = true;
        // Set the property
        this.creationDate = creationDate;
        setChanged(true);
        eventSink.fireValueChange("creationdate", oldValue, creationDate);
    }

    public static void setDefaultConnection(DbConnection connection) {
        // Passing null removes the class default, and records without their own connection then
        // use DbConnection.getCurrent().
        defaultConnection = connection;
    }

    public void updateFolderNumber(String folderNumber) {
        // Save the previous state.
        String oldValue = this.folderNumber;
        // Index 5 is FOLDERNUMBER, the sixth column.
        modifiedFlags[5] = true;
        // Set the property
        this.folderNumber = folderNumber;
        setChanged(true);
        eventSink.fireValueChange("foldernumber", oldValue, folderNumber);
    }

    public void updateItemName(String itemName) {
        // Save the previous state.
        String oldValue = this.itemName;
        // Index 10 is ITEMNAME, the eleventh column.
        modifiedFlags[10] = true;
        // Set the property
        this.itemName = itemName;
        setChanged(true);
        eventSink.fireValueChange("itemname", oldValue, itemName);
    }

    public void updateItemNumber(String itemNumber) {
        // Save the previous state.
        String oldValue = this.itemNumber;
        // Index 0 is ITEMNUMBER, the first column in the INSERT.
        modifiedFlags[0] = true;
        // Set the property
        this.itemNumber = itemNumber;
        setChanged(true);
        eventSink.fireValueChange("itemnumber", oldValue, itemNumber);
    }

    public void updateItemState(String itemState) {
        // Save the previous state.
        String oldValue = this.itemState;
        // Index 8 is ITEMSTATE, the ninth column.
        modifiedFlags[8] = true;
        // Set the property
        this.itemState = itemState;
        setChanged(true);
        eventSink.fireValueChange("itemstate", oldValue, itemState);
    }

    public void updateItemType(String itemType) {
        // Save the previous state.
        String oldValue = this.itemType;
        // Index 9 is ITEMTYPE, the tenth column.
        modifiedFlags[9] = true;
        // Set the property
        this.itemType = itemType;
        setChanged(true);
        eventSink.fireValueChange("itemtype", oldValue, itemType);
    }

    public void updateModifDate(Date modifDate) {
        // Save the previous state.
        Date oldValue = this.modifDate;
        // Index 7 is the MODIFDATA column, the eighth in the INSERT.
        modifiedFlags[7] = true;
        // Set the property
        this.modifDate = modifDate;
        setChanged(true);
        eventSink.fireValueChange("modifdata", oldValue, modifDate);
    }

    /**
     * Passing false resets every per-column flag before the base class records the state, so a
     * successful insert leaves all seventeen flags false; passing true leaves the flags as they
     * are.
     */
    public void setChanged(boolean flag) {
        // If flag argument is false, reset the individual modified flags
        // in this data bean.
        if (!flag)
            for (int i = 0; i < modifiedFlags.length; i++)
                modifiedFlags[i] = false;
        // The base class is told about the new state only after the flags are consistent with it.
        super.setChanged(flag);
    }

    /**
     * Normalises the prefix so it ends in a dot: "schema" becomes "schema.", "schema." is kept,
     * and null or "" store an empty prefix, which makes getTablePrefix fall back to DbState.
     */
    public static void setTablePrefix(String prefix) {
        // Add a dot (.) separator if a non-null prefix is defined that doesn't end with the dot separator.
        if (prefix==null)
            tablePrefix = "";
        else if (prefix.equals(""))
            tablePrefix = prefix;
        else
            if (!prefix.endsWith("."))
                tablePrefix = prefix + ".";
            else
                tablePrefix = prefix;
    }

    public void updateReference1(String reference1) {
        // Save the previous state.
        String oldValue = this.reference1;
        // Index 12 is REFERENCE1, the thirteenth column.
        modifiedFlags[12] = true;
        // Set the property
        this.reference1 = reference1;
        setChanged(true);
        eventSink.fireValueChange("reference1", oldValue, reference1);
    }

    public void updateReference2(String reference2) {
        // Save the previous state.
        String oldValue = this.reference2;
        // Index 13 is REFERENCE2, the fourteenth column.
        modifiedFlags[13] = true;
        // Set the property
        this.reference2 = reference2;
        setChanged(true);
        eventSink.fireValueChange("reference2", oldValue, reference2);
    }

    public void updateReference3(String reference3) {
        // Save the previous state.
        String oldValue = this.reference3;
        // Index 14 is REFERENCE3, the fifteenth column.
        modifiedFlags[14] = true;
        // Set the property
        this.reference3 = reference3;
        setChanged(true);
        eventSink.fireValueChange("reference3", oldValue, reference3);
    }

    public void updateRoomNumber(String roomNumber) {
        // Save the previous state.
        String oldValue = this.roomNumber;
        // Index 1 is ROOMNUMBER, the second column.
        modifiedFlags[1] = true;
        // Set the property
        this.roomNumber = roomNumber;
        setChanged(true);
        eventSink.fireValueChange("roomnumber", oldValue, roomNumber);
    }

    public String toString() {
        // Uses a dot as separator, so the text cannot be split back into columns reliably when a
        // value itself contains a dot.
        return toDelimitedString(".");
    }

    public String toDelimitedString(String delim) {
        // String.valueOf on the first value makes the whole expression String concatenation; any
        // null column prints as "null", so a record with only itemNumber "A1" set starts
        // "A1.null.null".
        return String.valueOf(getItemNumber()) + delim + getRoomNumber() + delim + getCabNumber() + delim + getBstackNumber() + delim + getBinderNumber() + delim + getFolderNumber() + delim + getCreationDate() + delim + getModifDate() + delim + getItemState() + delim + getItemType() + delim + getItemName() + delim + getContentType() + delim + getReference1() + delim + getReference2() + delim + getReference3() + delim + getAuthorName() + delim + getAuthorFirstName();
    }

    // --- Variables and data structures.

    boolean[] modifiedFlags = new boolean[17];

    // Static table descriptor for the ITEM table.
    static TableDefinition tableDescriptor = new TableDefinition("ITEM",
            null, new String[] { "ITEMNUMBER",
            "ROOMNUMBER", "CABNUMBER", "BSTACKNUMBER",
            "BINDERNUMBER", "FOLDERNUMBER",
            "CREATIONDATE", "MODIFDATA", "ITEMSTATE", "ITEMTYPE",
            "ITEMNAME", "CONTENTTYPE", "REFERENCE1", "REFERENCE2",
            "REFERENCE3", "AUTHORNAME", "AUTHORFIRSTNAME" }, null, null);

}
