/*
 * Maps one row of the ITEM table to a record object with seventeen column fields, a parallel array
 * of per-column change flags, and static settings for schema prefix and default connection that
 * every Item shares. Public setters store a value, mark its column changed, set the record
 * modified and raise a change notification. The package-private update methods assign without
 * touching the flags and notify only when the inherited tracking flag is on. insert either hands
 * the work to dispatchAction, or validates every column, binds it into a prepared INSERT, checks
 * that exactly one row was written, then clears the modified state and fires an "add()" event.
 * Column order is the same in the table definition, the flag indexes, the INSERT parameters,
 * getValues, getStringValues and joinValues, so a column added or moved must be changed in all of
 * them.
 */
package app.item3;

import app.common.DbState;

import db.BaseRecord;
import db.DataException;
import db.DbConnection;
import db.EventSink;
import db.TableDefinition;

import java.io.Serializable;
import java.sql.Date;
import java.sql.SQLException;

/**
 * Record of the ITEM table.
 */
public class Item extends BaseRecord 
                  implements Cloneable, Serializable {

  /**
   * First column: flag index 0, INSERT parameter 1; insert requires it non-null and at most 10
   * characters, bound as CHAR.
   */
  private String itemNumber = null;

  private String roomNumber = null;

  private String cabNumber = null;

  private String bstackNumber = null;

  private String binderNumber = null;

  private String folderNumber = null;

  /**
   * Required java.sql.Date column at flag index 6; insert binds it with setDate and applies no
   * length check.
   */
  private Date creationDate = null;

  private Date modifData = null;

  /**
   * Required one-character code at flag index 8; insert rejects anything longer than 1 character.
   */
  private String itemState = null;

  private String itemType = null;

  private String itemName = null;

  /**
   * Optional column at flag index 11: insert writes null as SQL NULL but limits a non-null value
   * to 40 characters.
   */
  private String contentType = null;

  private String reference1 = null;

  private String reference2 = null;

  private String reference3 = null;

  private String authorName = null;

  private String authorFirstName = null;

  // one flag per column: true if the column was changed
  boolean changedFlags[] = { 
    false,
    false,
    false,
    false,
    false,
    false,
    false,
    false,
    false,
    false,
    false,
    false,
    false,
    false,
    false,
    false,
    false,
  };

  /**
   * Shared by every Item. When empty, getTablePrefix falls back to DbState; setSchemaPrefix keeps
   * it either empty or ending in ".".
   */
  static private String schemaPrefix = "";

  /**
   * Class-wide fallback connection, consulted by getConnection only when a record has no explicit
   * connection; null until setDefaultConnection is called.
   */
  static private DbConnection defaultConnection = null;

  // meta data for the ITEM table
  static TableDefinition tableMeta= null;
  static {
    // Column names are listed in the same order as the fields, the changedFlags indexes and the
    // INSERT parameters; the remaining arguments are passed as null.
    tableMeta= new TableDefinition( "ITEM", null, 
    new String[] {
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
      "AUTHORFIRSTNAME",
  }
  , null, null );
}

/**
 * With no connection given, getConnection falls through to the class default and then to
 * DbConnection.getDefault().
 */
public Item( ) {
  super(null);

}

/**
 * clone calls this constructor with getExplicitConnection(), so a copy uses the same connection
 * source as its original.
 */
public Item( DbConnection theConnection ) {
  super(theConnection);

}

  /**
   * invokes specified action.
   * @param action method signature
   * @param arguments method arguments
   */
  public void invokeAction( String action,
                            Object arguments[] )
         throws Exception {

          // Only the "add()" action is recognised, the same name insert passes to dispatchAction;
          // any other action string is ignored without error, the arguments are never read, and a
          // null action throws NullPointerException.
          if( action.equals( "add()" )) {
              insert();
      }
  }

      /**
       * Returns the inherited sink, the same one insert fires its "add()" event on.
       */
      protected EventSink getEventSink() { return eventSink; }

  // get default connection
  static protected DbConnection resolveDefaultConnection() {
    // Unlike getConnection, this ignores any record's explicit connection: it returns the
    // class-wide default if set, otherwise DbConnection.getDefault().
    if( defaultConnection != null ) { return defaultConnection; }
    else {
            return DbConnection.getDefault();
    }
  }

/**
 * Change notification for local change of authorFirstName field.
 */
void updateAuthorFirstName( String newValue ) {

  // With tracking on, the old value is captured before assignment so the notification carries both
  // values; neither branch touches changedFlags or the modified state, unlike setAuthorFirstName.
  if( tracking ) {
    String oldValue = authorFirstName;
    authorFirstName = newValue;
    changeNotifier.notifyChange( "authorfirstname", oldValue, newValue );
  }
  else {
    authorFirstName = newValue;
  }
}

/**
 * Change notification for local change of authorName field.
 */
void updateAuthorName( String newValue ) {

  // Same pattern as updateAuthorFirstName; the notification uses the lower-case column name
  // "authorname".
  if( tracking ) {
    String oldValue = authorName;
    authorName = newValue;
    changeNotifier.notifyChange( "authorname", oldValue, newValue );
  }
  else {
    authorName = newValue;
  }
}

/**
 * Change notification for local change of binderNumber field.
 */
void updateBinderNumber( String newValue ) {

  if( tracking ) {
    String oldValue = binderNumber;
    binderNumber = newValue;
    changeNotifier.notifyChange( "bindernumber", oldValue, newValue );
  }
  else {
    binderNumber = newValue;
  }
}

/**
 * Change notification for local change of bstackNumber field.
 */
void updateBstackNumber( String newValue ) {

  if( tracking ) {
    String oldValue = bstackNumber;
    bstackNumber = newValue;
    changeNotifier.notifyChange( "bstacknumber", oldValue, newValue );
  }
  else {
    bstackNumber = newValue;
  }
}

  /**
   * Set busy flag.
   * @param onOff  busy state
   */
  protected void setBusy( boolean onOff )
  {
      // Only delegates; insert calls it with false in its finally block to clear the busy state on
      // every exit from the direct insert path.
      super.setBusy( onOff );

  }

/**
 * Change notification for local change of cabNumber field.
 */
void updateCabNumber( String newValue ) {

  // No change flag is set here, so a value assigned this way is not reported as changed by
  // changedFlags.
  if( tracking ) {
    String oldValue = cabNumber;
    cabNumber = newValue;
    changeNotifier.notifyChange( "cabnumber", oldValue, newValue );
  }
  else {
    cabNumber = newValue;
  }
}

/**
 * Change notification for local change of contentType field.
 */
void updateContentType( String newValue ) {

  if( tracking ) {
    String oldValue = contentType;
    contentType = newValue;
    changeNotifier.notifyChange( "contenttype", oldValue, newValue );
  }
  else {
    contentType = newValue;
  }
}

/**
 * Change notification for local change of creationDate field.
 */
void updateCreationDate( Date newValue ) {

  // The Date reference itself is stored and passed to the notifier, so later changes to that Date
  // object are seen by this record.
  if( tracking ) {
    Date oldValue = creationDate;
    creationDate = newValue;
    changeNotifier.notifyChange( "creationdate", oldValue, newValue );
  }
  else {
    creationDate = newValue;
  }
}

/**
 * Change notification for local change of folderNumber field.
 */
void updateFolderNumber( String newValue ) {

  if( tracking ) {
    String oldValue = folderNumber;
    folderNumber = newValue;
    changeNotifier.notifyChange( "foldernumber", oldValue, newValue );
  }
  else {
    folderNumber = newValue;
  }
}

/**
 * Change notification for local change of itemName field.
 */
void updateItemName( String newValue ) {

  if( tracking ) {
    String oldValue = itemName;
    itemName = newValue;
    changeNotifier.notifyChange( "itemname", oldValue, newValue );
  }
  else {
    itemName = newValue;
  }
}

/**
 * Change notification for local change of itemNumber field.
 */
void updateItemNumber( String newValue ) {

  if( tracking ) {
    String oldValue = itemNumber;
    itemNumber = newValue;
    changeNotifier.notifyChange( "itemnumber", oldValue, newValue );
  }
  else {
    itemNumber = newValue;
  }
}

/**
 * Change notification for local change of itemState field.
 */
void updateItemState( String newValue ) {

  if( tracking ) {
    String oldValue = itemState;
    itemState = newValue;
    changeNotifier.notifyChange( "itemstate", oldValue, newValue );
  }
  else {
    itemState = newValue;
  }
}

/**
 * Change notification for local change of itemType field.
 */
void updateItemType( String newValue ) {

  if( tracking ) {
    String oldValue = itemType;
    itemType = newValue;
    changeNotifier.notifyChange( "itemtype", oldValue, newValue );
  }
  else {
    itemType = newValue;
  }
}

/**
 * Change notification for local change of modifData field.
 */
void updateModifData( Date newValue ) {

  if( tracking ) {
    Date oldValue = modifData;
    modifData = newValue;
    changeNotifier.notifyChange( "modifdata", oldValue, newValue );
  }
  else {
    modifData = newValue;
  }
}

/**
 * Change notification for local change of reference1 field.
 */
void updateReference1( String newValue ) {

  if( tracking ) {
    String oldValue = reference1;
    reference1 = newValue;
    changeNotifier.notifyChange( "reference1", oldValue, newValue );
  }
  else {
    reference1 = newValue;
  }
}

/**
 * Change notification for local change of reference2 field.
 */
void updateReference2( String newValue ) {

  if( tracking ) {
    String oldValue = reference2;
    reference2 = newValue;
    changeNotifier.notifyChange( "reference2", oldValue, newValue );
  }
  else {
    reference2 = newValue;
  }
}

/**
 * Change notification for local change of reference3 field.
 */
void updateReference3( String newValue ) {

  if( tracking ) {
    String oldValue = reference3;
    reference3 = newValue;
    changeNotifier.notifyChange( "reference3", oldValue, newValue );
  }
  else {
    reference3 = newValue;
  }
}

/**
 * Change notification for local change of roomNumber field.
 */
void updateRoomNumber( String newValue ) {

  if( tracking ) {
    String oldValue = roomNumber;
    roomNumber = newValue;
    changeNotifier.notifyChange( "roomnumber", oldValue, newValue );
  }
  else {
    roomNumber = newValue;
  }
}




    public void insert( )
           throws DataException {

    // When the record is idle and connected, the insert is not done here: it goes to
    // dispatchAction as "add()" with no arguments and this call returns at once, skipping
    // validation, the modified reset and the event below. The direct path runs only when the
    // record is busy or not connected.
    if( ! isBusy() && isConnected() ) {

                    dispatchAction( "add()", new Object[] {} );
            return;
        }

    try {

      // getConnection tries three sources, so this throws only when DbConnection.getDefault() also
      // returns null.
      if( getConnection() == null ) {
        throw new DataException( "NO_CONNECT_EXIST" );
      }

    // The table name is the prefix plus ITEM, e.g. a prefix of "arch." gives "arch.ITEM"; the
    // seventeen placeholders are bound below in column order, parameter n holding the column at
    // flag index n-1.
    statement = getConnection().getJdbcConnection().prepareStatement("INSERT INTO "+getTablePrefix()+"ITEM ("+
"                   ITEMNUMBER,"+
"                   ROOMNUMBER,"+
"                   CABNUMBER,"+
"                   BSTACKNUMBER,"+
"                   BINDERNUMBER,"+
"                   FOLDERNUMBER,"+
"                   CREATIONDATE,"+
"                   MODIFDATA,"+
"                   ITEMSTATE,"+
"                   ITEMTYPE,"+
"                   ITEMNAME,"+
"                   CONTENTTYPE,"+
"                   REFERENCE1,"+
"                   REFERENCE2,"+
"                   REFERENCE3,"+
"                   AUTHORNAME,"+
"                   AUTHORFIRSTNAME )"+
"           VALUES (?,"+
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

        // Each required text column is checked for null and then for length before it is bound, so
        // the first bad column aborts the insert with a DataException naming it; e.g. a
        // 12-character item number fails with INVALID_LENGTH, and the statement prepared above is
        // then closed by the finally block.
        if( getItemNumber() == null ) {
            throw new DataException( "COLUMN_NOT_NULLABLE",
                                         "itemnumber" );
        }

        if( getItemNumber().length() > 10 ) {
           throw new DataException("INVALID_LENGTH","itemnumber");
        }

        // Bound as CHAR, like the other five location columns and the two single-character codes.
        statement.setObject( 1, getItemNumber(), 
                               java.sql.Types.CHAR );

        if( getRoomNumber() == null ) {
            throw new DataException( "COLUMN_NOT_NULLABLE",
                                         "roomnumber" );
        }

        if( getRoomNumber().length() > 10 ) {
           throw new DataException("INVALID_LENGTH","roomnumber");
        }

        statement.setObject( 2, getRoomNumber(), 
                               java.sql.Types.CHAR );

        if( getCabNumber() == null ) {
            throw new DataException( "COLUMN_NOT_NULLABLE",
                                         "cabnumber" );
        }

        if( getCabNumber().length() > 10 ) {
           throw new DataException("INVALID_LENGTH","cabnumber");
        }

        statement.setObject( 3, getCabNumber(), 
                               java.sql.Types.CHAR );

        if( getBstackNumber() == null ) {
            throw new DataException( "COLUMN_NOT_NULLABLE",
                                         "bstacknumber" );
        }

        if( getBstackNumber().length() > 10 ) {
           throw new DataException("INVALID_LENGTH","bstacknumber");
        }

        statement.setObject( 4, getBstackNumber(), 
                               java.sql.Types.CHAR );

        if( getBinderNumber() == null ) {
            throw new DataException( "COLUMN_NOT_NULLABLE",
                                         "bindernumber" );
        }

        if( getBinderNumber().length() > 10 ) {
           throw new DataException("INVALID_LENGTH","bindernumber");
        }

        statement.setObject( 5, getBinderNumber(), 
                               java.sql.Types.CHAR );

        if( getFolderNumber() == null ) {
            throw new DataException( "COLUMN_NOT_NULLABLE",
                                         "foldernumber" );
        }

        if( getFolderNumber().length() > 10 ) {
           throw new DataException("INVALID_LENGTH","foldernumber");
        }

        statement.setObject( 6, getFolderNumber(), 
                               java.sql.Types.CHAR );

        if( getCreationDate() == null ) {
            throw new DataException( "COLUMN_NOT_NULLABLE",
                                         "creationdate" );
        }

        // Both date columns are required and are bound with setDate without any length check.
        statement.setDate( 7, getCreationDate() );

        if( getModifData() == null ) {
            throw new DataException( "COLUMN_NOT_NULLABLE",
                                         "modifdata" );
        }

        statement.setDate( 8, getModifData() );

        if( getItemState() == null ) {
            throw new DataException( "COLUMN_NOT_NULLABLE",
                                         "itemstate" );
        }

        // At most one character is allowed; an empty string has length 0 and passes both checks.
        if( getItemState().length() > 1 ) {
           throw new DataException("INVALID_LENGTH","itemstate");
        }

        statement.setObject( 9, getItemState(), 
                               java.sql.Types.CHAR );

        if( getItemType() == null ) {
            throw new DataException( "COLUMN_NOT_NULLABLE",
                                         "itemtype" );
        }

        if( getItemType().length() > 1 ) {
           throw new DataException("INVALID_LENGTH","itemtype");
        }

        statement.setObject( 10, getItemType(), 
                               java.sql.Types.CHAR );

        if( getItemName() == null ) {
            throw new DataException( "COLUMN_NOT_NULLABLE",
                                         "itemname" );
        }

        // itemName allows up to 255 characters and is the first column bound as VARCHAR.
        if( getItemName().length() > 255 ) {
           throw new DataException("INVALID_LENGTH","itemname");
        }

        statement.setObject( 11, getItemName(), 
                               java.sql.Types.VARCHAR );

        // contentType and the three reference columns are the optional ones: null is written as
        // SQL NULL, while a non-null value is still limited to 40 characters, e.g. 41 characters
        // fails with INVALID_LENGTH.
        if( getContentType() == null ) {

            statement.setNull( 12, java.sql.Types.VARCHAR );
        }
        else {

        if( getContentType().length() > 40 ) {
           throw new DataException("INVALID_LENGTH","contenttype");
        }

        statement.setObject( 12, getContentType(), 
                               java.sql.Types.VARCHAR );

        }
        // Same nullable pattern for REFERENCE1 at parameter 13.
        if( getReference1() == null ) {

            statement.setNull( 13, java.sql.Types.VARCHAR );
        }
        else {

        if( getReference1().length() > 40 ) {
           throw new DataException("INVALID_LENGTH","reference1");
        }

        statement.setObject( 13, getReference1(), 
                               java.sql.Types.VARCHAR );

        }
        if( getReference2() == null ) {

            statement.setNull( 14, java.sql.Types.VARCHAR );
        }
        else {

        if( getReference2().length() > 40 ) {
           throw new DataException("INVALID_LENGTH","reference2");
        }

        statement.setObject( 14, getReference2(), 
                               java.sql.Types.VARCHAR );

        }
        if( getReference3() == null ) {

            statement.setNull( 15, java.sql.Types.VARCHAR );
        }
        else {

        if( getReference3().length() > 40 ) {
           throw new DataException("INVALID_LENGTH","reference3");
        }

        statement.setObject( 15, getReference3(), 
                               java.sql.Types.VARCHAR );

        }
        // authorName is required again, with a limit of 40 characters.
        if( getAuthorName() == null ) {
            throw new DataException( "COLUMN_NOT_NULLABLE",
                                         "authorname" );
        }

        if( getAuthorName().length() > 40 ) {
           throw new DataException("INVALID_LENGTH","authorname");
        }

        statement.setObject( 16, getAuthorName(), 
                               java.sql.Types.VARCHAR );

        if( getAuthorFirstName() == null ) {
            throw new DataException( "COLUMN_NOT_NULLABLE",
                                         "authorfirstname" );
        }

        // authorFirstName has the tighter limit of 30 characters; a 31-character name is rejected.
        if( getAuthorFirstName().length() > 30 ) {
           throw new DataException("INVALID_LENGTH","authorfirstname");
        }

        statement.setObject( 17, getAuthorFirstName(), 
                               java.sql.Types.VARCHAR );

      // The row count must be exactly 1; both other outcomes close the statement and throw, so a
      // zero-row or multi-row insert is reported as a failure rather than passed over.
      int affected = statement.executeUpdate();

      if( affected == 0 ) {
        statement.close();
        throw new DataException( "METHOD_AFFCTD_NOROWS" );
      }
      else if( affected > 1 ) {
        statement.close();
        throw new DataException( "METHOD_AFFCTD_MULTROWS" );
      }

      statement.close();
    }
    catch (SQLException e) {
      // Driver errors from preparing, binding or executing are wrapped with the "add() " method
      // label and the original exception as cause.
      throw new DataException( "ERROR_IN_METHOD", "add() ", e );
    }
    finally {
      // Runs on every exit, including failed column checks, so the statement is closed and cleared
      // and the busy flag reset even when the insert is rejected.
      if( statement != null ) {
        // On the success path the statement was already closed, and JDBC defines a second close as
        // having no effect; any close error here is swallowed so it cannot replace the exception
        // that ended the try.
        try { statement.close(); } catch( SQLException e ) { }
      }
      // Clearing the statement field leaves no closed statement behind for a later call to pick
      // up.
      statement = null;

      setBusy( false );
    }

  // Reached only when the insert succeeded; clearing the modified state also resets every column
  // flag, and only after that is the "add()" event fired.
  setModified( false );

  eventSink.fireEvent("add()", null);

    }

/**
 * The copy gets the same explicit connection and the same field references, including the same
 * Date objects, but changedFlags is not copied, so the copy starts with every flag false while
 * still comparing equal to the original.
 */
public Object clone() {
 Item clonedObj= new Item( getExplicitConnection() );

clonedObj.itemNumber = this.itemNumber;
clonedObj.roomNumber = this.roomNumber;
clonedObj.cabNumber = this.cabNumber;
clonedObj.bstackNumber = this.bstackNumber;
clonedObj.binderNumber = this.binderNumber;
clonedObj.folderNumber = this.folderNumber;
clonedObj.creationDate = this.creationDate;
clonedObj.modifData = this.modifData;
clonedObj.itemState = this.itemState;
clonedObj.itemType = this.itemType;
clonedObj.itemName = this.itemName;
clonedObj.contentType = this.contentType;
clonedObj.reference1 = this.reference1;
clonedObj.reference2 = this.reference2;
clonedObj.reference3 = this.reference3;
clonedObj.authorName = this.authorName;
clonedObj.authorFirstName = this.authorFirstName;
 return clonedObj;
}
  /*
   * Test if passed objects contain same data.
   * @exclude
   */
  public boolean equals( final Object other) {

    // Also returns false for null, because instanceof is false for a null reference.
    if (!(other instanceof Item)) {
      return false;
    }
    else {
      Item otherItem= (Item) other;

        // Each column is compared the same way: identical references, including both null, count
        // as equal; one null and one not is unequal; otherwise equals decides. Connection, change
        // flags and modified state are not compared.
        if( itemNumber != otherItem.itemNumber ) {
          if( itemNumber == null || otherItem.itemNumber == null ) {
            return false;
          }
          if( ! itemNumber.equals( otherItem.itemNumber ) ) {
            return false;
          }
        }

        if( roomNumber != otherItem.roomNumber ) {
          if( roomNumber == null || otherItem.roomNumber == null ) {
            return false;
          }
          if( ! roomNumber.equals( otherItem.roomNumber ) ) {
            return false;
          }
        }

        if( cabNumber != otherItem.cabNumber ) {
          if( cabNumber == null || otherItem.cabNumber == null ) {
            return false;
          }
          if( ! cabNumber.equals( otherItem.cabNumber ) ) {
            return false;
          }
        }

        if( bstackNumber != otherItem.bstackNumber ) {
          if( bstackNumber == null || otherItem.bstackNumber == null ) {
            return false;
          }
          if( ! bstackNumber.equals( otherItem.bstackNumber ) ) {
            return false;
          }
        }

        if( binderNumber != otherItem.binderNumber ) {
          if( binderNumber == null || otherItem.binderNumber == null ) {
            return false;
          }
          if( ! binderNumber.equals( otherItem.binderNumber ) ) {
            return false;
          }
        }

        if( folderNumber != otherItem.folderNumber ) {
          if( folderNumber == null || otherItem.folderNumber == null ) {
            return false;
          }
          if( ! folderNumber.equals( otherItem.folderNumber ) ) {
            return false;
          }
        }

        // Date columns use java.sql.Date.equals, which compares the stored time values.
        if( creationDate != otherItem.creationDate ) {
          if( creationDate == null || otherItem.creationDate == null ) {
            return false;
          }
          if( ! creationDate.equals( otherItem.creationDate ) ) {
            return false;
          }
        }

        if( modifData != otherItem.modifData ) {
          if( modifData == null || otherItem.modifData == null ) {
            return false;
          }
          if( ! modifData.equals( otherItem.modifData ) ) {
            return false;
          }
        }

        if( itemState != otherItem.itemState ) {
          if( itemState == null || otherItem.itemState == null ) {
            return false;
          }
          if( ! itemState.equals( otherItem.itemState ) ) {
            return false;
          }
        }

        if( itemType != otherItem.itemType ) {
          if( itemType == null || otherItem.itemType == null ) {
            return false;
          }
          if( ! itemType.equals( otherItem.itemType ) ) {
            return false;
          }
        }

        if( itemName != otherItem.itemName ) {
          if( itemName == null || otherItem.itemName == null ) {
            return false;
          }
          if( ! itemName.equals( otherItem.itemName ) ) {
            return false;
          }
        }

        if( contentType != otherItem.contentType ) {
          if( contentType == null || otherItem.contentType == null ) {
            return false;
          }
          if( ! contentType.equals( otherItem.contentType ) ) {
            return false;
          }
        }

        if( reference1 != otherItem.reference1 ) {
          if( reference1 == null || otherItem.reference1 == null ) {
            return false;
          }
          if( ! reference1.equals( otherItem.reference1 ) ) {
            return false;
          }
        }

        if( reference2 != otherItem.reference2 ) {
          if( reference2 == null || otherItem.reference2 == null ) {
            return false;
          }
          if( ! reference2.equals( otherItem.reference2 ) ) {
            return false;
          }
        }

        if( reference3 != otherItem.reference3 ) {
          if( reference3 == null || otherItem.reference3 == null ) {
            return false;
          }
          if( ! reference3.equals( otherItem.reference3 ) ) {
            return false;
          }
        }

        if( authorName != otherItem.authorName ) {
          if( authorName == null || otherItem.authorName == null ) {
            return false;
          }
          if( ! authorName.equals( otherItem.authorName ) ) {
            return false;
          }
        }

        if( authorFirstName != otherItem.authorFirstName ) {
          if( authorFirstName == null || otherItem.authorFirstName == null ) {
            return false;
          }
          if( ! authorFirstName.equals( otherItem.authorFirstName ) ) {
            return false;
          }
        }

      // Reached only when all seventeen columns matched.
      return true;
    }
  }


  /**
   * Get the current field values as an object array.
   * @exclude
   *             @return array filled with record field values
   */
  public Object[] getValues() {

     // Values are in column order, so index i matches changedFlags[i] and INSERT parameter i+1;
     // null columns stay null.
     return new Object[] {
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
     getAuthorFirstName(),
     };
  }

  /**
   * Get the current field values as string array.
   * @exclude
   *             @return String array filled with record field values
   */
  public String[] getStringValues() {

     // Unlike getValues, the two Date columns pass through String.valueOf, so a null date becomes
     // the text "null" while null text columns stay null, and a set date gives its yyyy-mm-dd
     // form.
     return new String[] {
     getItemNumber(),
     getRoomNumber(),
     getCabNumber(),
     getBstackNumber(),
     getBinderNumber(),
     getFolderNumber(),
     String.valueOf( getCreationDate() ),
     String.valueOf( getModifData() ),
     getItemState(),
     getItemType(),
     getItemName(),
     getContentType(),
     getReference1(),
     getReference2(),
     getReference3(),
     getAuthorName(),
     getAuthorFirstName(),
     };
  }

public String getAuthorFirstName( ) {

      return authorFirstName;
  }

public String getAuthorName( ) {

      return authorName;
  }

public String getBinderNumber( ) {

      return binderNumber;
  }

public String getBstackNumber( ) {

      return bstackNumber;
  }

public String getCabNumber( ) {

      return cabNumber;
  }

public String getContentType( ) {

      return contentType;
  }

public Date getCreationDate( ) {

      return creationDate;
  }

/**
 * Get the current connection for the bound objects;
 * explicit connection or default connection or global default
 * 
 * @return current connection
 */
public DbConnection getConnection() {

  // Resolution order is explicit connection, then the class-wide default, then
  // DbConnection.getDefault(); the last may still return null, which insert reports as
  // NO_CONNECT_EXIST.
  if( getExplicitConnection() != null ) {
    return getExplicitConnection();
  }
  else if( getDefaultConnection() != null ) {
    return getDefaultConnection();
  }
  else {
    return DbConnection.getDefault();
  }
}

/**
 * get default connection.
 * @return default connection
 */
static public DbConnection getDefaultConnection() {

  // Returns null until setDefaultConnection is called; getConnection treats null as unset and
  // moves on.
  return defaultConnection;
}

public String getFolderNumber( ) {

      return folderNumber;
  }

public String getItemName( ) {

      return itemName;
  }

public String getItemNumber( ) {

      return itemNumber;
  }

public String getItemState( ) {

      return itemState;
  }

public String getItemType( ) {

      return itemType;
  }

public Date getModifData( ) {

      return modifData;
  }

/**
 * Get the current schema prefix.
 * @return schema prefix
 */
static public String getTablePrefix() {

  // A non-empty class prefix wins; otherwise the prefix from DbState is used, so
  // setSchemaPrefix(null) or setSchemaPrefix("") hands the choice back to DbState.
  if( schemaPrefix != null && ! schemaPrefix.equals( "" ) ) {
    return schemaPrefix;
  }
  return DbState.getSchemaPrefix();
}

public String getReference1( ) {

      return reference1;
  }

public String getReference2( ) {

      return reference2;
  }

public String getReference3( ) {

      return reference3;
  }

public String getRoomNumber( ) {

      return roomNumber;
  }

  /*
   * Test if record is versioned.
   * @exclude
   */
  public boolean isVersioned() {
    // Like the other constant flag methods below, this gives the same answer for every Item
    // regardless of its data; of these, only isAutoInsertable, isUpdatable, isInsertable and
    // isSelectable answer true.
    return false;
  }



  /*
   * Test if record is searchable.
   * @exclude
   */
  public boolean isSearchable() {
    return false;
  }



  /*
   * Test if record is indexed.
   * @exclude
   */
  public boolean isIndexed() {
    return false;
  }



  /*
   * Test if record is enabled for encryption.
   * @exclude
   */
  public boolean isEncrypted() {
    return false;
  }



  /*
   * Test if record is archived.
   * @exclude
   */
  public boolean isArchived() {
    return false;
  }



  /*
   * Test if record is locked.
   * @exclude
   */
  public boolean isLocked() {
    return false;
  }



  /**
   * Test if record is auto insertable.
   * @exclude
   */
  public boolean isAutoInsertable() {
    return true;
  }



  /**
   * Test if record is configured as readonly column.
   * @exclude
   */
  public boolean isReadOnlyColumn() {
    return false;
  }



  /**
   * Test if record is configured as hidden column.
   * @exclude
   */
  public boolean isHidden() {
    return false;
  }



  /**
   * Test if record is configured as compressed.
   * @exclude
   */
  public boolean isCompressed() {
    return false;
  }



  /**
   * Test if record is configured as shared.
   * @exclude
   */
  public boolean isShared() {
    return false;
  }



  /**
   * Test if record is configured as purgeable.
   * @exclude
   */
  public boolean isPurgeable() {
    return false;
  }



  /*
   * Test if record is configured as temporary.
   * @exclude
   */
  public boolean isTemporary() {
    return false;
  }



  /*
   * Test if record is marked as deleted.
   * @exclude
   */
  public boolean isDeleted() {
    return false;
  }



  /**
   * Test if record is valid.
   * @exclude
   */
  public boolean isRecordValid() {
    // The only state check in this group that is not a constant; it defers entirely to BaseRecord.
    return super.isRecordValid();
  }



  /**
   * Test if record is multi-valued.
   * @exclude
   */
  public boolean isMultiValued() {
    return false;
  }



  /**
    * Test if record is updatable.
   * @exclude
   */
  public boolean isUpdatable() {
    return true;
  }



  /**
   * Test if record is insertable.
   * @exclude
   */
  public boolean isInsertable() {
    return true;
  }



  /**
   * Test if record is selectable.
   * @exclude
   */
  public boolean isSelectable() {
    return true;
  }



  /**
   * Test if record is generated.
   * @exclude
   */
  public boolean isGenerated() {
    return false;
  }



  /*
   * Mark all columns changed.
   * @exclude
   */
  void markAllChanged() {

      	// Sets every flag whatever its current value; setModified(false) is the matching reset.
      	for( int i= 0; i < changedFlags.length; i++ ) {

      	  changedFlags[i]= true;
    }
  }

public void setAuthorFirstName( String newValue ) {
  String oldValue = authorFirstName;

  // Index 16 is the last column, AUTHORFIRSTNAME, matching INSERT parameter 17; the flag, modified
  // state and notification are set even when the new value equals the old one.
  changedFlags[ 16 ] = true;
  this.authorFirstName = newValue;

  // Passing true leaves the other columns' flags untouched; only false clears them.
  setModified( true );

  // Unlike updateAuthorFirstName, the notification is sent without checking tracking.
  changeNotifier.notifyChange( "authorfirstname", oldValue, newValue );
}

public void setAuthorName( String newValue ) {
  String oldValue = authorName;

  changedFlags[ 15 ] = true;
  this.authorName = newValue;

  setModified( true );

  changeNotifier.notifyChange( "authorname", oldValue, newValue );
}

public void setBinderNumber( String newValue ) {
  String oldValue = binderNumber;

  changedFlags[ 4 ] = true;
  this.binderNumber = newValue;

  setModified( true );

  changeNotifier.notifyChange( "bindernumber", oldValue, newValue );
}

public void setBstackNumber( String newValue ) {
  String oldValue = bstackNumber;

  changedFlags[ 3 ] = true;
  this.bstackNumber = newValue;

  setModified( true );

  changeNotifier.notifyChange( "bstacknumber", oldValue, newValue );
}

public void setCabNumber( String newValue ) {
  String oldValue = cabNumber;

  changedFlags[ 2 ] = true;
  this.cabNumber = newValue;

  setModified( true );

  changeNotifier.notifyChange( "cabnumber", oldValue, newValue );
}

public void setContentType( String newValue ) {
  String oldValue = contentType;

  changedFlags[ 11 ] = true;
  this.contentType = newValue;

  setModified( true );

  changeNotifier.notifyChange( "contenttype", oldValue, newValue );
}

public void setCreationDate( Date newValue ) {
  Date oldValue = creationDate;

  // creationDate sits at flag index 6, which is INSERT parameter 7.
  changedFlags[ 6 ] = true;
  this.creationDate = newValue;

  setModified( true );

  changeNotifier.notifyChange( "creationdate", oldValue, newValue );
}

static public void setDefaultConnection(DbConnection conn ) {

  // Affects every Item without an explicit connection from its next getConnection call on; passing
  // null restores the fallback to DbConnection.getDefault().
  defaultConnection = conn;
}

public void setFolderNumber( String newValue ) {
  String oldValue = folderNumber;

  changedFlags[ 5 ] = true;
  this.folderNumber = newValue;

  setModified( true );

  changeNotifier.notifyChange( "foldernumber", oldValue, newValue );
}

public void setItemName( String newValue ) {
  String oldValue = itemName;

  changedFlags[ 10 ] = true;
  this.itemName = newValue;

  setModified( true );

  changeNotifier.notifyChange( "itemname", oldValue, newValue );
}

public void setItemNumber( String newValue ) {
  String oldValue = itemNumber;

  changedFlags[ 0 ] = true;
  this.itemNumber = newValue;

  setModified( true );

  changeNotifier.notifyChange( "itemnumber", oldValue, newValue );
}

public void setItemState( String newValue ) {
  String oldValue = itemState;

  changedFlags[ 8 ] = true;
  this.itemState = newValue;

  setModified( true );

  changeNotifier.notifyChange( "itemstate", oldValue, newValue );
}

public void setItemType( String newValue ) {
  String oldValue = itemType;

  changedFlags[ 9 ] = true;
  this.itemType = newValue;

  setModified( true );

  changeNotifier.notifyChange( "itemtype", oldValue, newValue );
}

public void setModifData( Date newValue ) {
  Date oldValue = modifData;

  changedFlags[ 7 ] = true;
  this.modifData = newValue;

  setModified( true );

  changeNotifier.notifyChange( "modifdata", oldValue, newValue );
}

  /**
   * Set the modified state; clearing it also resets all column change flags.
   * @exclude
   */
  public void setModified(boolean yesNo ) {

    // Clearing resets all seventeen flags before the base state is updated; setting true keeps the
    // flags, so a setter can mark its own column first and then call this.
    if( ! yesNo ) {
      for( int i= 0; i < changedFlags.length; i++ ) {
        changedFlags[i]= false;
      }
  }

    super.setModified( yesNo );
  }



static public void setSchemaPrefix(String prefix ) {

  // Normalises the prefix so schemaPrefix is either empty or ends in "."; e.g. "arch" becomes
  // "arch.", "arch." is kept, and null becomes "".
  if( prefix == null ) {
    schemaPrefix = "";
  }
  else if( prefix.equals( "" ) ) {
    schemaPrefix = prefix;
  }
  else if( ! prefix.endsWith( "." ) ) {
    prefix = prefix + ".";
    schemaPrefix= prefix;
  }
  else {
    schemaPrefix= prefix;
  }
}

public void setReference1( String newValue ) {
  String oldValue = reference1;

  changedFlags[ 12 ] = true;
  this.reference1 = newValue;

  setModified( true );

  changeNotifier.notifyChange( "reference1", oldValue, newValue );
}

public void setReference2( String newValue ) {
  String oldValue = reference2;

  changedFlags[ 13 ] = true;
  this.reference2 = newValue;

  setModified( true );

  changeNotifier.notifyChange( "reference2", oldValue, newValue );
}

public void setReference3( String newValue ) {
  String oldValue = reference3;

  changedFlags[ 14 ] = true;
  this.reference3 = newValue;

  setModified( true );

  changeNotifier.notifyChange( "reference3", oldValue, newValue );
}

public void setRoomNumber( String newValue ) {
  String oldValue = roomNumber;

  changedFlags[ 1 ] = true;
  this.roomNumber = newValue;

  setModified( true );

  changeNotifier.notifyChange( "roomnumber", oldValue, newValue );
}

  /**
   * Return String representation of record by
   * joining columns values with "." as separator char.
   * @return String representation of record
   * @exclude
   */
  public String toString() {
    // With "." as separator, null columns show as the text "null"; e.g. item number "A1" with
    // every other column null gives "A1" followed by sixteen ".null" parts.
    return joinValues(".");
  }



  /**
   * Return String representation of record by
   * joining columns values with given separator char.
   * @param separator  String or char as separator
   * @return String representation of record
   * @exclude
   */
  public String joinValues( String separator ) {

      // Columns are joined in table order with the separator between each pair and none at either
      // end, so seventeen columns give sixteen separators; Dates appear in their yyyy-mm-dd form.
      return "" +
     getItemNumber() +
     separator +
     getRoomNumber() +
     separator +
     getCabNumber() +
     separator +
     getBstackNumber() +
     separator +
     getBinderNumber() +
     separator +
     getFolderNumber() +
     separator +
     getCreationDate() +
     separator +
     getModifData() +
     separator +
     getItemState() +
     separator +
     getItemType() +
     separator +
     getItemName() +
     separator +
     getContentType() +
     separator +
     getReference1() +
     separator +
     getReference2() +
     separator +
     getReference3() +
     separator +
     getAuthorName() +
     separator +
     getAuthorFirstName() 
     ;
   }
}
