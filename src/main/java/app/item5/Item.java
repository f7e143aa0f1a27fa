package app.item5;

import app.common.DbState;

import java.io.Serializable;

public class Item extends data.BaseRecord implements Cloneable, Serializable {
  /**
  * Tracks whether a field has changed.
  */
  boolean[] changed = { false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false };

  /**
  * <PRE>
  * Column:  itemnumber
  * Type:    CHAR(10)
  * Nullable: NO
  * </PRE>
  */
  private String itemNumber = null;

  /**
  * <PRE>
  * Column:  roomnumber
  * Type:    CHAR(10)
  * Nullable: NO
  * </PRE>
  */
  private String roomNumber = null;

  /**
  * <PRE>
  * Column:  cabnumber
  * Type:    CHAR(10)
  * Nullable: NO
  * </PRE>
  */
  private String cabNumber = null;

  /**
  * <PRE>
  * Column:  bstacknumber
  * Type:    CHAR(10)
  * Nullable: NO
  * </PRE>
  */
  private String bstackNumber = null;

  /**
  * <PRE>
  * Column:  bindernumber
  * Type:    CHAR(10)
  * Nullable: NO
  * </PRE>
  */
  private String binderNumber = null;

  /**
  * <PRE>
  * Column:  foldernumber
  * Type:    CHAR(10)
  * Nullable: NO
  * </PRE>
  */
  private String folderNumber = null;

  /**
  * <PRE>
  * Column:  creationdate
  * Type:    DATE
  * Nullable: NO
  * </PRE>
  */
  private java.sql.Date creationDate = null;

  /**
  * <PRE>
  * Column:  modifdata
  * Type:    DATE
  * Nullable: NO
  * </PRE>
  */
  private java.sql.Date modifDate = null;

  /**
  * <PRE>
  * Column:  itemstate
  * Type:    CHAR(1)
  * Nullable: NO
  * </PRE>
  */
  private String itemState = null;

  /**
  * <PRE>
  * Column:  itemtype
  * Type:    CHAR(1)
  * Nullable: NO
  * </PRE>
  */
  private String itemType = null;

  /**
  * <PRE>
  * Column:  itemname
  * Type:    VARCHAR(255)
  * Nullable: NO
  * </PRE>
  */
  private String itemName = null;

  /**
  * <PRE>
  * Column:  contenttype
  * Type:    VARCHAR(40)
  * Nullable: YES
  * </PRE>
  */
  private String contentType = null;

  /**
  * <PRE>
  * Column:  reference1
  * Type:    VARCHAR(40)
  * Nullable: YES
  * </PRE>
  */
  private String reference1 = null;

  /**
  * <PRE>
  * Column:  reference2
  * Type:    VARCHAR(40)
  * Nullable: YES
  * </PRE>
  */
  private String reference2 = null;

  /**
  * <PRE>
  * Column:  reference3
  * Type:    VARCHAR(40)
  * Nullable: YES
  * </PRE>
  */
  private String reference3 = null;

  /**
  * <PRE>
  * Column:  authorname
  * Type:    VARCHAR(40)
  * Nullable: NO
  * </PRE>
  */
  private String authorName = null;

  /**
  * <PRE>
  * Column:  authorfirstname
  * Type:    VARCHAR(30)
  * Nullable: NO
  * </PRE>
  */
  private String authorFirstName = null;

  /**
  * Constructor.
  */
  public Item() {
    // With no local connection, every database call falls back to the shared connection and then
    // to the default one.
    super(null);
  }

  /**
  * Constructor.
  */
  public Item(data.DbConnection aConnection) {
    super(aConnection);
  }

  /**
  * Runs the named method; only <code>"add()"</code> is handled.
  */
  public void execute(String methodAction, java.lang.Object[] methodInputParams) throws Exception {
    // methodAction must not be null. Any other action string is ignored without error, and
    // methodInputParams is never read.
    if (methodAction.equals("add()")) {
      // Going through insert() means the deferred and event-driven rules apply to this call as
      // well.
      insert();
    }
  }

  protected data.EventSink getEventSink() {
    return eventSink;
  }

  /**
   * Static fields are shared by all instances, so a change made through one Item is seen by every
   * other.
   */
  private static data.DbConnection  sharedConnection;
  private static String             tablePrefix      = "";

  /**
   * This column order is shared by the changed flags (index 0 to 16), the insert parameters (1 to
   * 17), getValues, getValueStrings and toDelimitedString. Reordering one of them means reordering
   * all of them. The modification date column is named MODIFDATA, not MODIFDATE.
   */
  static data.TableDefinition itemTableDescriptor = new data.TableDefinition("ITEM", null, new String[] { "ITEMNUMBER", "ROOMNUMBER", "CABNUMBER", "BSTACKNUMBER", "BINDERNUMBER", "FOLDERNUMBER", "CREATIONDATE", "MODIFDATA", "ITEMSTATE", "ITEMTYPE", "ITEMNAME", "CONTENTTYPE", "REFERENCE1", "REFERENCE2", "REFERENCE3", "AUTHORNAME", "AUTHORFIRSTNAME" }, null, null);

  /**
   * Unlike getConnection, this ignores any local connection. It checks only the shared connection
   * and then the default.
   */
  protected static data.DbConnection getDefaultConnection() {
    if (sharedConnection != null) {
      return sharedConnection;
    } else {
      return data.DbConnection.getDefault();
    }
  }

  /**
   * Unlike the public setters, the apply methods set neither a change flag nor the modified state.
   * A property change is fired only while trackChanges is on; otherwise the field is assigned
   * silently.
   */
  void applyAuthorFirstName(String itemauthorfirstname) {
    if (trackChanges) {
      String oldValue = this.authorFirstName;
      this.authorFirstName = itemauthorfirstname;
      changeSupport.firePropertyChange("authorfirstname", oldValue, itemauthorfirstname);
    } else {
      this.authorFirstName = itemauthorfirstname;
    }
  }

  void applyAuthorName(String itemauthorname) {
    if (trackChanges) {
      String oldValue = this.authorName;
      this.authorName = itemauthorname;
      changeSupport.firePropertyChange("authorname", oldValue, itemauthorname);
    } else {
      this.authorName = itemauthorname;
    }
  }

  void applyBinderNumber(String itembindernumber) {
    if (trackChanges) {
      String oldValue = this.binderNumber;
      this.binderNumber = itembindernumber;
      changeSupport.firePropertyChange("bindernumber", oldValue, itembindernumber);
    } else {
      this.binderNumber = itembindernumber;
    }
  }

  void applyBstackNumber(String itembstacknumber) {
    if (trackChanges) {
      String oldValue = this.bstackNumber;
      this.bstackNumber = itembstacknumber;
      changeSupport.firePropertyChange("bstacknumber", oldValue, itembstacknumber);
    } else {
      this.bstackNumber = itembstacknumber;
    }
  }

  protected void setExecuting(boolean executing) {
    // This only delegates; the insert path clears the executing state through this method in its
    // finally block.
    super.setExecuting(executing);
  }

  void applyCabNumber(String itemcabnumber) {
    if (trackChanges) {
      String oldValue = this.cabNumber;
      this.cabNumber = itemcabnumber;
      changeSupport.firePropertyChange("cabnumber", oldValue, itemcabnumber);
    } else {
      this.cabNumber = itemcabnumber;
    }
  }

  void applyContentType(String itemcontenttype) {
    if (trackChanges) {
      String oldValue = this.contentType;
      this.contentType = itemcontenttype;
      changeSupport.firePropertyChange("contenttype", oldValue, itemcontenttype);
    } else {
      this.contentType = itemcontenttype;
    }
  }

  void applyCreationDate(java.sql.Date itemcreationdate) {
    if (trackChanges) {
      java.sql.Date oldValue = this.creationDate;
      this.creationDate = itemcreationdate;
      changeSupport.firePropertyChange("creationdate", oldValue, itemcreationdate);
    } else {
      this.creationDate = itemcreationdate;
    }
  }

  void applyFolderNumber(String itemfoldernumber) {
    if (trackChanges) {
      String oldValue = this.folderNumber;
      this.folderNumber = itemfoldernumber;
      changeSupport.firePropertyChange("foldernumber", oldValue, itemfoldernumber);
    } else {
      this.folderNumber = itemfoldernumber;
    }
  }

  void applyItemName(String itemname) {
    if (trackChanges) {
      String oldValue = this.itemName;
      this.itemName = itemname;
      changeSupport.firePropertyChange("itemname", oldValue, itemname);
    } else {
      this.itemName = itemname;
    }
  }

  void applyItemNumber(String itemnumber) {
    if (trackChanges) {
      String oldValue = this.itemNumber;
      this.itemNumber = itemnumber;
      changeSupport.firePropertyChange("itemnumber", oldValue, itemnumber);
    } else {
      this.itemNumber = itemnumber;
    }
  }

  void applyItemState(String itemstate) {
    if (trackChanges) {
      String oldValue = this.itemState;
      this.itemState = itemstate;
      changeSupport.firePropertyChange("itemstate", oldValue, itemstate);
    } else {
      this.itemState = itemstate;
    }
  }

  void applyItemType(String itemtype) {
    if (trackChanges) {
      String oldValue = this.itemType;
      this.itemType = itemtype;
      changeSupport.firePropertyChange("itemtype", oldValue, itemtype);
    } else {
      this.itemType = itemtype;
    }
  }

  void applyModifDate(java.sql.Date itemmodifdata) {
    if (trackChanges) {
      java.sql.Date oldValue = this.modifDate;
      this.modifDate = itemmodifdata;
      // The event name follows the column name "modifdata", not the field name.
      changeSupport.firePropertyChange("modifdata", oldValue, itemmodifdata);
    } else {
      this.modifDate = itemmodifdata;
    }
  }

  void applyReference1(String itemreference1) {
    if (trackChanges) {
      String oldValue = this.reference1;
      this.reference1 = itemreference1;
      changeSupport.firePropertyChange("reference1", oldValue, itemreference1);
    } else {
      this.reference1 = itemreference1;
    }
  }

  void applyReference2(String itemreference2) {
    if (trackChanges) {
      String oldValue = this.reference2;
      this.reference2 = itemreference2;
      changeSupport.firePropertyChange("reference2", oldValue, itemreference2);
    } else {
      this.reference2 = itemreference2;
    }
  }

  void applyReference3(String itemreference3) {
    if (trackChanges) {
      String oldValue = this.reference3;
      this.reference3 = itemreference3;
      changeSupport.firePropertyChange("reference3", oldValue, itemreference3);
    } else {
      this.reference3 = itemreference3;
    }
  }

  void applyRoomNumber(String itemroomnumber) {
    if (trackChanges) {
      String oldValue = this.roomNumber;
      this.roomNumber = itemroomnumber;
      changeSupport.firePropertyChange("roomnumber", oldValue, itemroomnumber);
    } else {
      this.roomNumber = itemroomnumber;
    }
  }

  /**
  * Inserts the target object into the ITEM table, or dispatches <code>"add()"</code>
  * when not deferred and event driven. After an insert, an <code>"add()"</code> event is fired.
  */
  public void insert() throws data.DataException {
    // When the record is not deferred and is event driven, insert only dispatches "add()" and
    // returns. No SQL runs, the modified state is kept and no "add()" event is fired here.
    if (!isDeferred() && isEventDriven()) {
      dispatch("add()", new Object[0]);
    } else {
      try {
        // A missing connection fails before any statement is prepared.
        if (getConnection() == null) {
          throw new data.DataException("NO_CONNECT_EXIST");
        }
        // The table name carries the prefix from getTablePrefix(). A prefix of "APP." gives
        // "INSERT INTO APP.ITEM (". The 17 placeholders are bound by position 1 to 17 in the order
        // of the column list.
        statement = getConnection().getSqlConnection().prepareStatement("INSERT INTO " + getTablePrefix() + "ITEM (" +
  "                   ITEMNUMBER," +
  "                   ROOMNUMBER," +
  "                   CABNUMBER," +
  "                   BSTACKNUMBER," +
  "                   BINDERNUMBER," +
  "                   FOLDERNUMBER," +
  "                   CREATIONDATE," +
  "                   MODIFDATA," +
  "                   ITEMSTATE," +
  "                   ITEMTYPE," +
  "                   ITEMNAME," +
  "                   CONTENTTYPE," +
  "                   REFERENCE1," +
  "                   REFERENCE2," +
  "                   REFERENCE3," +
  "                   AUTHORNAME," +
  "                   AUTHORFIRSTNAME )" +
  "           VALUES (?," +
  "                   ?," +
  "                   ?," +
  "                   ?," +
  "                   ?," +
  "                   ?," +
  "                   ?," +
  "                   ?," +
  "                   ?," +
  "                   ?," +
  "                   ?," +
  "                   ?," +
  "                   ?," +
  "                   ?," +
  "                   ?," +
  "                   ?," +
  "                   ?) ");
        // Each column is checked just before it is bound, in column-list order, so the first bad
        // column in that order is the one reported. No row is written when a check fails, because
        // executeUpdate has not run yet.
        if (getItemNumber() == null) {
          throw new data.DataException("COLUMN_NOT_NULLABLE", "itemnumber");
        } else if (getItemNumber().length() > 10) {
          throw new data.DataException("INVALID_LENGTH", "itemnumber");
        }
        statement.setObject(1, getItemNumber(), java.sql.Types.CHAR);
        if (getRoomNumber() == null) {
          throw new data.DataException("COLUMN_NOT_NULLABLE", "roomnumber");
        } else if (getRoomNumber().length() > 10) {
          throw new data.DataException("INVALID_LENGTH", "roomnumber");
        }
        statement.setObject(2, getRoomNumber(), java.sql.Types.CHAR);
        if (getCabNumber() == null) {
          throw new data.DataException("COLUMN_NOT_NULLABLE", "cabnumber");
        } else if (getCabNumber().length() > 10) {
          throw new data.DataException("INVALID_LENGTH", "cabnumber");
        }
        statement.setObject(3, getCabNumber(), java.sql.Types.CHAR);
        if (getBstackNumber() == null) {
          throw new data.DataException("COLUMN_NOT_NULLABLE", "bstacknumber");
        } else if (getBstackNumber().length() > 10) {
          throw new data.DataException("INVALID_LENGTH", "bstacknumber");
        }
        statement.setObject(4, getBstackNumber(), java.sql.Types.CHAR);
        if (getBinderNumber() == null) {
          throw new data.DataException("COLUMN_NOT_NULLABLE", "bindernumber");
        } else if (getBinderNumber().length() > 10) {
          throw new data.DataException("INVALID_LENGTH", "bindernumber");
        }
        statement.setObject(5, getBinderNumber(), java.sql.Types.CHAR);
        if (getFolderNumber() == null) {
          throw new data.DataException("COLUMN_NOT_NULLABLE", "foldernumber");
        } else if (getFolderNumber().length() > 10) {
          throw new data.DataException("INVALID_LENGTH", "foldernumber");
        }
        statement.setObject(6, getFolderNumber(), java.sql.Types.CHAR);
        // The date columns are checked only for null, because a date has no length limit here.
        if (getCreationDate() == null) {
          throw new data.DataException("COLUMN_NOT_NULLABLE", "creationdate");
        }
        statement.setDate(7, getCreationDate());
        if (getModifDate() == null) {
          throw new data.DataException("COLUMN_NOT_NULLABLE", "modifdata");
        }
        statement.setDate(8, getModifDate());
        if (getItemState() == null) {
          throw new data.DataException("COLUMN_NOT_NULLABLE", "itemstate");
        } else if (getItemState().length() > 1) {
          throw new data.DataException("INVALID_LENGTH", "itemstate");
        }
        statement.setObject(9, getItemState(), java.sql.Types.CHAR);
        if (getItemType() == null) {
          throw new data.DataException("COLUMN_NOT_NULLABLE", "itemtype");
        } else if (getItemType().length() > 1) {
          throw new data.DataException("INVALID_LENGTH", "itemtype");
        }
        statement.setObject(10, getItemType(), java.sql.Types.CHAR);
        if (getItemName() == null) {
          throw new data.DataException("COLUMN_NOT_NULLABLE", "itemname");
        } else if (getItemName().length() > 255) {
          throw new data.DataException("INVALID_LENGTH", "itemname");
        }
        statement.setObject(11, getItemName(), java.sql.Types.VARCHAR);
        if (getContentType() == null) {
          // The nullable columns bind SQL NULL typed as VARCHAR instead of throwing. Only a value
          // that is too long fails for them.
          statement.setNull(12, java.sql.Types.VARCHAR);
        } else if (getContentType().length() > 40) {
          throw new data.DataException("INVALID_LENGTH", "contenttype");
        } else {
          statement.setObject(12, getContentType(), java.sql.Types.VARCHAR);
        }
        if (getReference1() == null) {
          statement.setNull(13, java.sql.Types.VARCHAR);
        } else if (getReference1().length() > 40) {
          throw new data.DataException("INVALID_LENGTH", "reference1");
        } else {
          statement.setObject(13, getReference1(), java.sql.Types.VARCHAR);
        }
        if (getReference2() == null) {
          statement.setNull(14, java.sql.Types.VARCHAR);
        } else if (getReference2().length() > 40) {
          throw new data.DataException("INVALID_LENGTH", "reference2");
        } else {
          statement.setObject(14, getReference2(), java.sql.Types.VARCHAR);
        }
        if (getReference3() == null) {
          statement.setNull(15, java.sql.Types.VARCHAR);
        } else if (getReference3().length() > 40) {
          throw new data.DataException("INVALID_LENGTH", "reference3");
        } else {
          statement.setObject(15, getReference3(), java.sql.Types.VARCHAR);
        }
        if (getAuthorName() == null) {
          throw new data.DataException("COLUMN_NOT_NULLABLE", "authorname");
        } else if (getAuthorName().length() > 40) {
          throw new data.DataException("INVALID_LENGTH", "authorname");
        }
        statement.setObject(16, getAuthorName(), java.sql.Types.VARCHAR);
        if (getAuthorFirstName() == null) {
          throw new data.DataException("COLUMN_NOT_NULLABLE", "authorfirstname");
        } else if (getAuthorFirstName().length() > 30) {
          throw new data.DataException("INVALID_LENGTH", "authorfirstname");
        }
        statement.setObject(17, getAuthorFirstName(), java.sql.Types.VARCHAR);
        // Exactly one affected row counts as success. Zero or several rows close the statement and
        // throw a distinct code for each case.
        int count = statement.executeUpdate();
        if (count == 0) {
          this.statement.close();
          throw new data.DataException("METHOD_AFFCTD_NOROWS");
        } else if (count > 1) {
          this.statement.close();
          throw new data.DataException("METHOD_AFFCTD_MULTROWS");
        }
        this.statement.close();

      } catch (java.sql.SQLException sqle) {
        // JDBC failures are wrapped with the label "add() ", which keeps its trailing space. The
        // original SQLException is kept as the cause.
        throw new data.DataException("ERROR_IN_METHOD", "add() ", sqle);
      } finally {
        // This runs on every path, including a failed column check. The statement field is cleared
        // and the executing state reset whether the insert succeeded or not.
        if (statement != null) {
          try {
            statement.close();
          } catch (java.sql.SQLException e) {
          }
        }
        statement = null;
        setExecuting(false);
        }
      // This runs only after a successful single-row insert, because any exception leaves the
      // method first. A failed insert therefore leaves the record modified and its change flags
      // set.
      setModified(false);
      // The event carries no payload; listeners must read the inserted values from this instance.
      eventSink.fireEvent("add()", null);
    }
	}

  /**
  * Creates and returns a copy of the current instance, sharing its local connection.
  */
  public Object clone() {
    // The copy is built with a new constructor call, not super.clone(), so only the 17 column
    // fields carry over. The clone starts with all change flags false and whatever modified state
    // the constructor gives. The Date objects are shared by reference, not copied, so changing one
    // in place affects both instances.
    Item cl = new Item(getLocalConnection());
    cl.itemNumber = this.itemNumber;
    cl.roomNumber = this.roomNumber;
    cl.cabNumber = this.cabNumber;
    cl.bstackNumber = this.bstackNumber;
    cl.binderNumber = this.binderNumber;
    cl.folderNumber = this.folderNumber;
    cl.creationDate = this.creationDate;
    cl.modifDate = this.modifDate;
    cl.itemState = this.itemState;
    cl.itemType = this.itemType;
    cl.itemName = this.itemName;
    cl.contentType = this.contentType;
    cl.reference1 = this.reference1;
    cl.reference2 = this.reference2;
    cl.reference3 = this.reference3;
    cl.authorName = this.authorName;
    cl.authorFirstName = this.authorFirstName;
    return cl;
  }

  /**
  * Compares the specified object with the <code>Item</code> object
  * for equality on a column-by-column basis.  Two instances of <code>Item
  * </code> are considered equal if the contents of all columns are equal.
  */
  public boolean equals(java.lang.Object otherObject) {
    // A null argument or a non-Item fails this test and returns false. A subclass instance can
    // still compare equal.
    if (!(otherObject instanceof Item)) {
      return false;
    }

    Item other = (Item) otherObject;
    // Identical references, including both null, skip the column. Exactly one null makes the
    // records unequal. Only column values are compared; change flags, modified state and
    // connection are ignored.
    if (this.itemNumber != other.itemNumber) {
      if (this.itemNumber == null || other.itemNumber == null) {
        return false;
      }
      if (!this.itemNumber.equals(other.itemNumber)) {
        return false;
      }
    }
    if (this.roomNumber != other.roomNumber) {
      if (this.roomNumber == null || other.roomNumber == null) {
        return false;
      }
      if (!this.roomNumber.equals(other.roomNumber)) {
        return false;
      }
    }
    if (this.cabNumber != other.cabNumber) {
      if (this.cabNumber == null || other.cabNumber == null) {
        return false;
      }
      if (!this.cabNumber.equals(other.cabNumber)) {
        return false;
      }
    }
    if (this.bstackNumber != other.bstackNumber) {
      if (this.bstackNumber == null || other.bstackNumber == null) {
        return false;
      }
      if (!this.bstackNumber.equals(other.bstackNumber)) {
        return false;
      }
    }
    if (this.binderNumber != other.binderNumber) {
      if (this.binderNumber == null || other.binderNumber == null) {
        return false;
      }
      if (!this.binderNumber.equals(other.binderNumber)) {
        return false;
      }
    }
    if (this.folderNumber != other.folderNumber) {
      if (this.folderNumber == null || other.folderNumber == null) {
        return false;
      }
      if (!this.folderNumber.equals(other.folderNumber)) {
        return false;
      }
    }
    // java.sql.Date equality compares the underlying millisecond value, not just the calendar day.
    if (this.creationDate != other.creationDate) {
      if (this.creationDate == null || other.creationDate == null) {
        return false;
      }
      if (!this.creationDate.equals(other.creationDate)) {
        return false;
      }
    }
    if (this.modifDate != other.modifDate) {
      if (this.modifDate == null || other.modifDate == null) {
        return false;
      }
      if (!this.modifDate.equals(other.modifDate)) {
        return false;
      }
    }
    if (this.itemState != other.itemState) {
      if (this.itemState == null || other.itemState == null) {
        return false;
      }
      if (!this.itemState.equals(other.itemState)) {
        return false;
      }
    }
    if (this.itemType != other.itemType) {
      if (this.itemType == null || other.itemType == null) {
        return false;
      }
      if (!this.itemType.equals(other.itemType)) {
        return false;
      }
    }
    if (this.itemName != other.itemName) {
      if (this.itemName == null || other.itemName == null) {
        return false;
      }
      if (!this.itemName.equals(other.itemName)) {
        return false;
      }
    }
    if (this.contentType != other.contentType) {
      if (this.contentType == null || other.contentType == null) {
        return false;
      }
      if (!this.contentType.equals(other.contentType)) {
        return false;
      }
    }
    if (this.reference1 != other.reference1) {
      if (this.reference1 == null || other.reference1 == null) {
        return false;
      }
      if (!this.reference1.equals(other.reference1)) {
        return false;
      }
    }
    if (this.reference2 != other.reference2) {
      if (this.reference2 == null || other.reference2 == null) {
        return false;
      }
      if (!this.reference2.equals(other.reference2)) {
        return false;
      }
    }
    if (this.reference3 != other.reference3) {
      if (this.reference3 == null || other.reference3 == null) {
        return false;
      }
      if (!this.reference3.equals(other.reference3)) {
        return false;
      }
    }
    if (this.authorName != other.authorName) {
      if (this.authorName == null || other.authorName == null) {
        return false;
      }
      if (!this.authorName.equals(other.authorName)) {
        return false;
      }
    }
    if (this.authorFirstName != other.authorFirstName) {
      if (this.authorFirstName == null || other.authorFirstName == null) {
        return false;
      }
      if (!this.authorFirstName.equals(other.authorFirstName)) {
        return false;
      }
    }
    return true;
  }

  /**
  * Returns an array of object values representing the target object. The object
  * fields comprising an object are the column values.
  */
  public java.lang.Object[] getValues() {
    // Values come back in column order, with nulls kept as null elements.
    return new java.lang.Object[] { getItemNumber(), getRoomNumber(), getCabNumber(), getBstackNumber(), getBinderNumber(), getFolderNumber(), getCreationDate(), getModifDate(), getItemState(), getItemType(), getItemName(), getContentType(), getReference1(), getReference2(), getReference3(), getAuthorName(), getAuthorFirstName() };
  }

  /**
  * Returns a String array representation of the target object.
  */
  public String[] getValueStrings() {
    // Dates go through String.valueOf, so a null date becomes the text "null". A null String
    // column stays a null array element.
    return new java.lang.String[] { getItemNumber(), getRoomNumber(), getCabNumber(), getBstackNumber(), getBinderNumber(), getFolderNumber(), String.valueOf(getCreationDate()), String.valueOf(getModifDate()), getItemState(), getItemType(), getItemName(), getContentType(), getReference1(), getReference2(), getReference3(), getAuthorName(), getAuthorFirstName() };
  }

  /**<PRE>
  * Getter for column:  authorfirstname
  * Type:    VARCHAR(30)
  * Nullable: NO
  *
  *</PRE>
  */
  public String getAuthorFirstName() {
    return authorFirstName;
  }

  /**<PRE>
  * Getter for column:  authorname
  * Type:    VARCHAR(40)
  * Nullable: NO
  *
  *</PRE>
  */
  public String getAuthorName() {
    return authorName;
  }

  /**<PRE>
  * Getter for column:  bindernumber
  * Type:    CHAR(10)
  * Nullable: NO
  *
  *</PRE>
  */
  public String getBinderNumber() {
    return binderNumber;
  }

  /**<PRE>
  * Getter for column:  bstacknumber
  * Type:    CHAR(10)
  * Nullable: NO
  *
  *</PRE>
  */
  public String getBstackNumber() {
    return bstackNumber;
  }

  /**<PRE>
  * Getter for column:  cabnumber
  * Type:    CHAR(10)
  * Nullable: NO
  *
  *</PRE>
  */
  public String getCabNumber() {
    return cabNumber;
  }

  /**<PRE>
  * Getter for column:  contenttype
  * Type:    VARCHAR(40)
  * Nullable: YES
  *
  *</PRE>
  */
  public String getContentType() {
    return contentType;
  }

  /**<PRE>
  * Getter for column:  creationdate
  * Type:    DATE
  * Nullable: NO
  *
  *</PRE>
  */
  public java.sql.Date getCreationDate() {
    return creationDate;
  }

  /**
  * Returns the local connection if set, else the connection shared by this class,
  * else the default connection.
  */
  public data.DbConnection getConnection() {
    // Lookup order is the instance's local connection, then the class-wide shared connection, then
    // the library default. A null result is possible only when the default itself is null.
    if (getLocalConnection() != null) {
      return getLocalConnection();
    } else if (getSharedConnection() != null) {
      return getSharedConnection();
    } else {
      return data.DbConnection.getDefault();
    }
  }

  /**
  * Returns the connection object shared by all instances of this class.
  */
  public static data.DbConnection getSharedConnection() {
    return sharedConnection;
  }

  /**<PRE>
  * Getter for column:  foldernumber
  * Type:    CHAR(10)
  * Nullable: NO
  *
  *</PRE>
  */
  public String getFolderNumber() {
    return folderNumber;
  }

  /**<PRE>
  * Getter for column:  itemname
  * Type:    VARCHAR(255)
  * Nullable: NO
  *
  *</PRE>
  */
  public String getItemName() {
    return itemName;
  }

  /**<PRE>
  * Getter for column:  itemnumber
  * Type:    CHAR(10)
  * Nullable: NO
  *
  *</PRE>
  */
  public String getItemNumber() {
    return itemNumber;
  }

  /**<PRE>
  * Getter for column:  itemstate
  * Type:    CHAR(1)
  * Nullable: NO
  *
  *</PRE>
  */
  public String getItemState() {
    return itemState;
  }

  /**<PRE>
  * Getter for column:  itemtype
  * Type:    CHAR(1)
  * Nullable: NO
  *
  *</PRE>
  */
  public String getItemType() {
    return itemType;
  }

  /**<PRE>
  * Getter for column:  modifdata
  * Type:    DATE
  * Nullable: NO
  *
  *</PRE>
  */
  public java.sql.Date getModifDate() {
    return modifDate;
  }

  /**
  * Returns the schema prefix put before the table name in SQL statements.
  */
  public static String getTablePrefix() {
    if (!tablePrefix.equals("")) return tablePrefix;
    return DbState.getSchemaPrefix();
  }

  /**<PRE>
  * Getter for column:  reference1
  * Type:    VARCHAR(40)
  * Nullable: YES
  *
  *</PRE>
  */
  public String getReference1() {
    return reference1;
  }

  /**<PRE>
  * Getter for column:  reference2
  * Type:    VARCHAR(40)
  * Nullable: YES
  *
  *</PRE>
  */
  public String getReference2() {
    return reference2;
  }

  /**<PRE>
  * Getter for column:  reference3
  * Type:    VARCHAR(40)
  * Nullable: YES
  *
  *</PRE>
  */
  public String getReference3() {
    return reference3;
  }

  /**<PRE>
  * Getter for column:  roomnumber
  * Type:    CHAR(10)
  * Nullable: NO
  *
  *</PRE>
  */
  public String getRoomNumber() {
    return roomNumber;
  }

  /**
  * Returns <code>true</code> if the target column has an index.
  */
  public boolean isIndexed() {
    return false;
  }

  /**
  * Returns <code>true</code> if the target column is unique.
  */
  public boolean isUnique() {
    return false;
  }

  /**
  * Returns <code>true</code> if the target column is a foreign key.
  */
  public boolean isForeignKey() {
    return false;
  }

  /**
  * Returns <code>true</code> if the target column is an auto-increment column.
  */
  public boolean isAutoIncrement() {
    return false;
  }

  /**
  * Returns <code>true</code> if the target column is read-only.
  */
  public boolean isReadOnly() {
    return false;
  }

  /**
  * Returns <code>true</code> if the target column is searchable.
  */
  public boolean isSearchable() {
    return false;
  }

  /**
  * Returns <code>true</code> if the target column is insertable.
  */
  public boolean isInsertable() {
    // Insert is the only write this record reports as supported, which matches execute handling
    // only "add()".
    return true;
  }

  /**
  * Returns <code>true</code> if the target column is updatable.
  */
  public boolean isUpdatable() {
    // Updates are reported as unsupported, and no update statement is built here.
    return false;
  }

  /**
  * Returns <code>true</code> if the target column is sortable.
  */
  public boolean isSortable() {
    return false;
  }

  /**
  * Returns <code>true</code> if the target column is visible.
  */
  public boolean isVisible() {
    return false;
  }

  /**
  * Returns <code>true</code> if the target column is hidden.
  */
  public boolean isHidden() {
    return false;
  }

  /**
  * Returns <code>true</code> if the target column is locked.
  */
  public boolean isLocked() {
    return false;
  }

  /**
  * Returns <code>true</code> if the target column is an encrypted field.
  */
  public boolean isEncrypted() {
    return false;
  }

  /**
  * Returns <code>true</code> if the target column is marked for deletion.
  */
  public boolean isDeleted() {
    return false;
  }

  /**
  * Returns <code>true</code> if the target column has been loaded from the database.
  */
  public boolean isLoaded() {
    // This delegates to the base record; the loaded state is not kept here.
    return super.isLoaded();
  }

  /**
  * Returns <code>true</code> if the target column can be removed.
  */
  public boolean isRemovable() {
    return false;
  }

  /**
  * Returns <code>true</code> if the target column is nullable.
  */
  public boolean isNullable() {
    return true;
  }

  /**
  * Returns <code>true</code> if the target column is editable by the user.
  */
  public boolean isEditable() {
    return true;
  }

  /**
  * Returns <code>true</code> if the target column is a persistent column.
  */
  public boolean isPersistent() {
    return true;
  }

  /**
  * Returns <code>true</code> if the target column is a transient column.
  */
  public boolean isTransient() {
    return false;
  }

  /**
   * All flags are set, but the modified state is left unchanged. Call setModified(true) separately
   * when both are needed.
   */
  void markAllChanged() {
    for (int x = 0; x < changed.length; x++) {
      changed[x] = true;
    }
  }

  /**
  * Setter for column:  authorfirstname
  * Type:    VARCHAR(30)
  * Nullable: NO
  *
  */
  public void setAuthorFirstName(String authorFirstName) {
    String oldValue = this.authorFirstName;
    // Index 16 is authorfirstname in the column order. The flag and the modified state are set
    // even when the new value equals the old one.
    this.changed[16] = true;
    this.authorFirstName = authorFirstName;
    setModified(true);
    changeSupport.firePropertyChange("authorfirstname", oldValue, authorFirstName);
  }

  /**
  * Setter for column:  authorname
  * Type:    VARCHAR(40)
  * Nullable: NO
  *
  */
  public void setAuthorName(String authorName) {
    String oldValue = this.authorName;
    // Index 15 is authorname in the column order.
    this.changed[15] = true;
    this.authorName = authorName;
    setModified(true);
    changeSupport.firePropertyChange("authorname", oldValue, authorName);
  }

  /**
  * Setter for column:  bindernumber
  * Type:    CHAR(10)
  * Nullable: NO
  *
  */
  public void setBinderNumber(String binderNumber) {
    String oldValue = this.binderNumber;
    // Index 4 is bindernumber in the column order.
    this.changed[4] = true;
    this.binderNumber = binderNumber;
    setModified(true);
    changeSupport.firePropertyChange("bindernumber", oldValue, binderNumber);
  }

  /**
  * Setter for column:  bstacknumber
  * Type:    CHAR(10)
  * Nullable: NO
  *
  */
  public void setBstackNumber(String bstackNumber) {
    String oldValue = this.bstackNumber;
    // Index 3 is bstacknumber in the column order.
    this.changed[3] = true;
    this.bstackNumber = bstackNumber;
    setModified(true);
    changeSupport.firePropertyChange("bstacknumber", oldValue, bstackNumber);
  }

  /**
  * Setter for column:  cabnumber
  * Type:    CHAR(10)
  * Nullable: NO
  *
  */
  public void setCabNumber(String cabNumber) {
    String oldValue = this.cabNumber;
    // Index 2 is cabnumber in the column order.
    this.changed[2] = true;
    this.cabNumber = cabNumber;
    setModified(true);
    changeSupport.firePropertyChange("cabnumber", oldValue, cabNumber);
  }

  /**
  * Setter for column:  contenttype
  * Type:    VARCHAR(40)
  * Nullable: YES
  *
  */
  public void setContentType(String contentType) {
    String oldValue = this.contentType;
    // Index 11 is contenttype in the column order.
    this.changed[11] = true;
    this.contentType = contentType;
    setModified(true);
    changeSupport.firePropertyChange("contenttype", oldValue, contentType);
  }

  /**
  * Setter for column:  creationdate
  * Type:    DATE
  * Nullable: NO
  *
  */
  public void setCreationDate(java.sql.Date creationDate) {
    java.sql.Date oldValue = this.creationDate;
    // Index 6 is creationdate in the column order.
    this.changed[6] = true;
    this.creationDate = creationDate;
    setModified(true);
    changeSupport.firePropertyChange("creationdate", oldValue, creationDate);
  }

  /**
  * Updates the shared connection object used by all instances of this class.
  */
  public static void setSharedConnection(data.DbConnection aConnection) {
    // This is static, so it changes the fallback connection for every Item that has no local
    // connection.
    Item.sharedConnection = aConnection;
  }

  /**
  * Setter for column:  foldernumber
  * Type:    CHAR(10)
  * Nullable: NO
  *
  */
  public void setFolderNumber(String folderNumber) {
    String oldValue = this.folderNumber;
    // Index 5 is foldernumber in the column order.
    this.changed[5] = true;
    this.folderNumber = folderNumber;
    setModified(true);
    changeSupport.firePropertyChange("foldernumber", oldValue, folderNumber);
  }

  /**
  * Setter for column:  itemname
  * Type:    VARCHAR(255)
  * Nullable: NO
  *
  */
  public void setItemName(String itemName) {
    String oldValue = this.itemName;
    // Index 10 is itemname in the column order.
    this.changed[10] = true;
    this.itemName = itemName;
    setModified(true);
    changeSupport.firePropertyChange("itemname", oldValue, itemName);
  }

  /**
  * Setter for column:  itemnumber
  * Type:    CHAR(10)
  * Nullable: NO
  *
  */
  public void setItemNumber(String itemNumber) {
    String oldValue = this.itemNumber;
    // Index 0 is itemnumber in the column order.
    this.changed[0] = true;
    this.itemNumber = itemNumber;
    setModified(true);
    changeSupport.firePropertyChange("itemnumber", oldValue, itemNumber);
  }

  /**
  * Setter for column:  itemstate
  * Type:    CHAR(1)
  * Nullable: NO
  *
  */
  public void setItemState(String itemState) {
    String oldValue = this.itemState;
    // Index 8 is itemstate in the column order.
    this.changed[8] = true;
    this.itemState = itemState;
    setModified(true);
    changeSupport.firePropertyChange("itemstate", oldValue, itemState);
  }

  /**
  * Setter for column:  itemtype
  * Type:    CHAR(1)
  * Nullable: NO
  *
  */
  public void setItemType(String itemType) {
    String oldValue = this.itemType;
    // Index 9 is itemtype in the column order.
    this.changed[9] = true;
    this.itemType = itemType;
    setModified(true);
    changeSupport.firePropertyChange("itemtype", oldValue, itemType);
  }

  /**
  * Setter for column:  modifdata
  * Type:    DATE
  * Nullable: NO
  *
  */
  public void setModifDate(java.sql.Date modifDate) {
    java.sql.Date oldValue = this.modifDate;
    // Index 7 is the modification date, and its event name is "modifdata", so listeners must use
    // that name rather than "modifdate".
    this.changed[7] = true;
    this.modifDate = modifDate;
    setModified(true);
    changeSupport.firePropertyChange("modifdata", oldValue, modifDate);
  }

  /**
  * Sets the Modified property; clearing it also clears all change flags.
  */
  public void setModified(boolean flag) {
    // Clearing the modified state resets all 17 change flags first. Setting it to true leaves the
    // flags as they are.
    if (!flag) {
      for (int x = 0; x < changed.length; x++) {
        changed[x] = false;
      }
    }
    super.setModified(flag);
  }

  /**
  * Setter for the tablePrefix property.
  */
  public static void setTablePrefix(String aSchemaName) {
    // A null name becomes "" and "" stays "". "APP" becomes "APP.", and "APP." is kept as given,
    // so the dot is never doubled.
    if (aSchemaName == null) {
      Item.tablePrefix = "";
    } else if (aSchemaName.equals("")) {
      Item.tablePrefix = aSchemaName;
    } else if (! aSchemaName.endsWith(".")) {
      Item.tablePrefix = aSchemaName + ".";
    } else {
      Item.tablePrefix = aSchemaName;
    }
  }

  /**
  * Setter for column:  reference1
  * Type:    VARCHAR(40)
  * Nullable: YES
  *
  */
  public void setReference1(String reference1) {
    String oldValue = this.reference1;
    // Index 12 is reference1 in the column order.
    this.changed[12] = true;
    this.reference1 = reference1;
    setModified(true);
    changeSupport.firePropertyChange("reference1", oldValue, reference1);
  }

  /**
  * Setter for column:  reference2
  * Type:    VARCHAR(40)
  * Nullable: YES
  *
  */
  public void setReference2(String reference2) {
    String oldValue = this.reference2;
    // Index 13 is reference2 in the column order.
    this.changed[13] = true;
    this.reference2 = reference2;
    setModified(true);
    changeSupport.firePropertyChange("reference2", oldValue, reference2);
  }

  /**
  * Setter for column:  reference3
  * Type:    VARCHAR(40)
  * Nullable: YES
  *
  */
  public void setReference3(String reference3) {
    String oldValue = this.reference3;
    // Index 14 is reference3 in the column order.
    this.changed[14] = true;
    this.reference3 = reference3;
    setModified(true);
    changeSupport.firePropertyChange("reference3", oldValue, reference3);
  }

  /**
  * Setter for column:  roomnumber
  * Type:    CHAR(10)
  * Nullable: NO
  *
  */
  public void setRoomNumber(String roomNumber) {
    String oldValue = this.roomNumber;
    // Index 1 is roomnumber in the column order.
    this.changed[1] = true;
    this.roomNumber = roomNumber;
    setModified(true);
    changeSupport.firePropertyChange("roomnumber", oldValue, roomNumber);
  }

  /**
  * Returns a <code>String</code> representation of the target object.
  */
  public String toString() {
    // The delimiter is ".", so a row with item number "I1" and room "R2" starts "I1.R2.".
    return toDelimitedString(".");
  }

  /**
  * Returns a field delimited <code>String</code> representation of the target object.
  */
  public String toDelimitedString(String delimeter) {
    // Each null column prints as "null", and 16 delimiters separate the 17 values. A delimiter
    // that occurs inside a value is not escaped.
    return String.valueOf(getItemNumber()) + delimeter + String.valueOf(getRoomNumber()) + delimeter + String.valueOf(getCabNumber()) + delimeter + String.valueOf(getBstackNumber()) + delimeter + String.valueOf(getBinderNumber()) + delimeter + String.valueOf(getFolderNumber()) + delimeter + String.valueOf(getCreationDate()) + delimeter + String.valueOf(getModifDate()) + delimeter + String.valueOf(getItemState()) + delimeter + String.valueOf(getItemType()) + delimeter + String.valueOf(getItemName()) + delimeter + String.valueOf(getContentType()) + delimeter + String.valueOf(getReference1()) + delimeter + String.valueOf(getReference2()) + delimeter + String.valueOf(getReference3()) + delimeter + String.valueOf(getAuthorName()) + delimeter + String.valueOf(getAuthorFirstName()); }
  }
