package app.item2;

import app.common.DbState;

import data.BaseRecord;
import data.DataException;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.SQLException;
import java.sql.Timestamp;

/** A "record wrapper" class for the table "ITEM".
  * This class provides mutator and accessor methods for the record 
  * data based on the table's columns. Additionally, it overrides Object.clone(),
  * Object.equals(), and Object.toString(). Finally, it provides distinct
  * implementations of getValues() and getValuesAsStrings();
  * <p>Use insert() to store a new record in the database.</p>
*/

public   class ItemRecord  extends BaseRecord  implements  Cloneable, java.io.Serializable  {
	
	/**
	 * Static and shared by every ItemRecord. Instances without their own connection pick it up at
	 * the moment resolveConnection is called.
	 */
	private static DbConnection defaultConnection = null;
	private static String schemaPrefix = "";
	
	
	/**
	 * Fields follow the column order of tableInfo. Index i of dirtyFlags, element i of getValues
	 * and getValuesAsStrings, and parameter i+1 of the INSERT all refer to the same column. Adding
	 * or moving a column means changing all of them together.
	 */
	private String itemNumber = null;
private String roomNumber = null;
private String cabNumber = null;
private String bstackNumber = null;
private String binderNumber = null;
private String folderNumber = null;
private java.sql.Timestamp creationDate = null;
private java.sql.Timestamp modifiedDate = null;
private String itemState = null;
private String itemType = null;
private String itemName = null;
private String contentType = null;
private String reference1 = null;
private String reference2 = null;
private String reference3 = null;
private String authorName = null;
private String authorFirstName = null;
	
	
	/** A list of boolean values storing which columns have changed. */
	boolean[] dirtyFlags = new boolean[]{false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false};
	
	/** Useful meta-data for this table. */
	static TableDefinition tableInfo =
		new TableDefinition(
		    "ITEM",
		    null,
		    new String[]{"ITEMNUMBER","ROOMNUMBER","Cabnumber","BSTACKNUMBER","BINDERNUMBER","FOLDERNUMBER","CREATIONDATE","MODIFDATA","ITEMSTATE","ITEMTYPE","ITEMNAME","CONTENTTYPE","REFERENCE1","REFERENCE2","REFERENCE3","AUTHORNAME","AUTHORFIRSTNAME"},
            null,
            null
		);
	
	/** Create a transient instance. */
	public    ItemRecord  (){
	    // Created without a connection, so resolveConnection falls through to the class default
	    // and then the global default.
	    super(null);
	}
	
	
	/** Create a transient instance using a specific connection. */
	public    ItemRecord  ( DbConnection con){
		super(con);
	}
	
	
public void invokeByName(String delegatifiedMethodSignature, Object[] arg) throws Exception {
    // Only "add()" is recognised, and it routes back to insert(). Any other signature is ignored
    // without error, and the argument array is never read.
    if ( delegatifiedMethodSignature.equals("add()") ){
        insert();
    }
}

protected EventSink getSource(){
    return eventSink;
    
}
	
/** Static accessor to the defaultConnection (the default db connection).
* @return The default connection of this class, or the global default connection if none is set.  
*/
protected static DbConnection resolveDefaultConnection(){
    // Unlike resolveConnection, this ignores any connection held by an instance and checks only
    // the class default and the global default.
    if ( defaultConnection != null ){
        return defaultConnection;
    
    }
    else {
        return DbConnection.getDefault();
        
    
    }
}
	
	
	
/** Package-level mutator that logs the change only while tracking and leaves the dirty flags untouched. */
void setAuthorFirstNameSilently(String val){
	// Changes logged here while tracking carry the same column name as the public setter, so the
	// tracker cannot tell the two paths apart.
	Object oldValue = null;
	oldValue = authorFirstName;
	authorFirstName = val;
	if ( tracking ){
	    tracker.logChange("authorfirstname", oldValue, val );	
	}
}
	
	
/** Package-level mutator that logs the change only while tracking and leaves the dirty flags untouched. */
void setAuthorNameSilently(String val){
	Object oldValue = null;
	oldValue = authorName;
	authorName = val;
	if ( tracking ){
	    tracker.logChange("authorname", oldValue, val );	
	}
}
	
	
/** Package-level mutator that logs the change only while tracking and leaves the dirty flags untouched. */
void setBinderNumberSilently(String val){
	Object oldValue = null;
	oldValue = binderNumber;
	binderNumber = val;
	if ( tracking ){
	    tracker.logChange("bindernumber", oldValue, val );	
	}
}
	
	
/** Package-level mutator that logs the change only while tracking and leaves the dirty flags untouched. */
void setBstackNumberSilently(String val){
	Object oldValue = null;
	oldValue = bstackNumber;
	bstackNumber = val;
	if ( tracking ){
	    tracker.logChange("bstacknumber", oldValue, val );	
	}
}
	
	
/** Protected mutator for internal use only. This sets the persistence state of this record. */
protected void setPersisted( boolean b ){
        super.setPersisted(b);
}
	
	
/** Package-level mutator that logs the change only while tracking and leaves the dirty flags untouched. */
void setContentTypeSilently(String val){
	Object oldValue = null;
	oldValue = contentType;
	contentType = val;
	if ( tracking ){
	    tracker.logChange("contenttype", oldValue, val );	
	}
}
	
	
/** Package-level mutator that logs the change only while tracking and leaves the dirty flags untouched. */
void setCreationDateSilently(java.sql.Timestamp val){
	Object oldValue = null;
	oldValue = creationDate;
	creationDate = val;
	if ( tracking ){
	    tracker.logChange("creationdate", oldValue, val );	
	}
}
	
	
/** Package-level mutator that logs the change only while tracking and leaves the dirty flags untouched. */
void setCabNumberSilently(String val){
	Object oldValue = null;
	oldValue = cabNumber;
	cabNumber = val;
	if ( tracking ){
	    // The tracked name keeps the mixed case of the quoted column "Cabnumber", while the other
	    // names are lowercase.
	    tracker.logChange("Cabnumber", oldValue, val );	
	}
}
	
	
/** Package-level mutator that logs the change only while tracking and leaves the dirty flags untouched. */
void setFolderNumberSilently(String val){
	Object oldValue = null;
	oldValue = folderNumber;
	folderNumber = val;
	if ( tracking ){
	    tracker.logChange("foldernumber", oldValue, val );	
	}
}
	
	
/** Package-level mutator that logs the change only while tracking and leaves the dirty flags untouched. */
void setItemNameSilently(String val){
	Object oldValue = null;
	oldValue = itemName;
	itemName = val;
	if ( tracking ){
	    tracker.logChange("itemname", oldValue, val );	
	}
}
	
	
/** Package-level mutator that logs the change only while tracking and leaves the dirty flags untouched. */
void setItemNumberSilently(String val){
	Object oldValue = null;
	oldValue = itemNumber;
	itemNumber = val;
	if ( tracking ){
	    tracker.logChange("itemnumber", oldValue, val );	
	}
}
	
	
/** Package-level mutator that logs the change only while tracking and leaves the dirty flags untouched. */
void setItemStateSilently(String val){
	Object oldValue = null;
	oldValue = itemState;
	itemState = val;
	if ( tracking ){
	    tracker.logChange("itemstate", oldValue, val );	
	}
}
	
	
/** Package-level mutator that logs the change only while tracking and leaves the dirty flags untouched. */
void setItemTypeSilently(String val){
	Object oldValue = null;
	oldValue = itemType;
	itemType = val;
	if ( tracking ){
	    tracker.logChange("itemtype", oldValue, val );	
	}
}
	
	
/** Package-level mutator that logs the change only while tracking and leaves the dirty flags untouched. */
void setModifiedDateSilently(java.sql.Timestamp val){
	Object oldValue = null;
	oldValue = modifiedDate;
	modifiedDate = val;
	if ( tracking ){
	    // The modified date is logged under the name of its column, "modifdata", not under the
	    // field name.
	    tracker.logChange("modifdata", oldValue, val );	
	}
}
	
	
/** Package-level mutator that logs the change only while tracking and leaves the dirty flags untouched. */
void setReference1Silently(String val){
	Object oldValue = null;
	oldValue = reference1;
	reference1 = val;
	if ( tracking ){
	    tracker.logChange("reference1", oldValue, val );	
	}
}
	
	
/** Package-level mutator that logs the change only while tracking and leaves the dirty flags untouched. */
void setReference2Silently(String val){
	Object oldValue = null;
	oldValue = reference2;
	reference2 = val;
	if ( tracking ){
	    tracker.logChange("reference2", oldValue, val );	
	}
}
	
	
/** Package-level mutator that logs the change only while tracking and leaves the dirty flags untouched. */
void setReference3Silently(String val){
	Object oldValue = null;
	oldValue = reference3;
	reference3 = val;
	if ( tracking ){
	    tracker.logChange("reference3", oldValue, val );	
	}
}
	
	
/** Package-level mutator that logs the change only while tracking and leaves the dirty flags untouched. */
void setRoomNumberSilently(String val){
	Object oldValue = null;
	oldValue = roomNumber;
	roomNumber = val;
	if ( tracking ){
	    tracker.logChange("roomnumber", oldValue, val );	
	}
}
	
	
	
/** Add a new record with the column values stored by this object.
* @exception DataException if a required value is missing or too long, or the
*    database add fails or does not affect exactly one row.
*/
	public void insert()throws DataException {
	    // When the record is connected but not local, the add is handed off under the signature
	    // "add()". That string must stay identical to the one invokeByName tests for. The local
	    // path below is then skipped entirely, including the dirty reset and the add() event.
	    if ( !isLocal() && isConnected() ){
	        delegate("add()", new Object[]{});
	        return;
	    }
		try{
	    
			// Checked before preparing, so a missing connection fails with NO_CONNECT_EXIST
			// instead of a NullPointerException from getJdbcConnection().
			if ( resolveConnection() == null ){
				throw new DataException("NO_CONNECT_EXIST");
			}
		
			
			// The statement is held in the inherited field so the finally block can clear it. The
			// SQL names 17 columns and has 17 placeholders, and both counts must match the
			// bindings below.
			statement =
				
				(
	        resolveConnection().getJdbcConnection().prepareStatement(
	        "INSERT INTO "  + getSchemaPrefix() + "\"ITEM\" (" +
			"                   \"ITEMNUMBER\"," +
			"                   \"ROOMNUMBER\"," +
			"                   \"Cabnumber\"," +
			"                   \"BSTACKNUMBER\"," +
			"                   \"BINDERNUMBER\"," +
			"                   \"FOLDERNUMBER\"," +
			"                   \"CREATIONDATE\"," +
			"                   \"MODIFDATA\"," +
			"                   \"ITEMSTATE\"," +
			"                   \"ITEMTYPE\"," +
			"                   \"ITEMNAME\"," +
			"                   \"CONTENTTYPE\"," +
			"                   \"REFERENCE1\"," +
			"                   \"REFERENCE2\"," +
			"                   \"REFERENCE3\"," +
			"                   \"AUTHORNAME\"," +
			"                   \"AUTHORFIRSTNAME\" )" +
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
			"                   ?) "));
			
			
	                // Each value is checked for null before its length, so length() is never
	                // called on null. An empty string passes both checks. Required columns throw
	                // COLUMN_NOT_NULLABLE, and optional ones are bound as SQL NULL. These
	                // DataExceptions are not SQLExceptions, so they reach the caller unwrapped
	                // rather than as ERROR_IN_METHOD. The finally block still clears the statement
	                // field.
	                if ( getItemNumber() == null ){
		               throw new DataException("COLUMN_NOT_NULLABLE","itemnumber");
		           }
		           else {
		             
		             // The limit counts Java chars. For example, "ABCDEFGHIJ" (10 chars) is
		             // accepted and "ABCDEFGHIJK" (11 chars) is refused.
		             if ( getItemNumber().length() > 10 ){
		                 throw new DataException("INVALID_LENGTH","itemnumber");
		             }
		     		statement.setObject(1,getItemNumber(), java.sql.Types.CHAR);
		           }

	                if ( getRoomNumber() == null ){
			    statement.setNull(2,java.sql.Types.CHAR);
		           }
		           else {
		             
		             if ( getRoomNumber().length() > 10 ){
		                 throw new DataException("INVALID_LENGTH","roomnumber");
		             }
		     		statement.setObject(2,getRoomNumber(), java.sql.Types.CHAR);
		           }

	                if ( getCabNumber() == null ){
			    statement.setNull(3,java.sql.Types.CHAR);
		           }
		           else {
		             
		             if ( getCabNumber().length() > 10 ){
		                 throw new DataException("INVALID_LENGTH","Cabnumber");
		             }
		     		statement.setObject(3,getCabNumber(), java.sql.Types.CHAR);
		           }

	                if ( getBstackNumber() == null ){
			    statement.setNull(4,java.sql.Types.CHAR);
		           }
		           else {
		             
		             if ( getBstackNumber().length() > 10 ){
		                 throw new DataException("INVALID_LENGTH","bstacknumber");
		             }
		     		statement.setObject(4,getBstackNumber(), java.sql.Types.CHAR);
		           }

	                if ( getBinderNumber() == null ){
			    statement.setNull(5,java.sql.Types.CHAR);
		           }
		           else {
		             
		             if ( getBinderNumber().length() > 10 ){
		                 throw new DataException("INVALID_LENGTH","bindernumber");
		             }
		     		statement.setObject(5,getBinderNumber(), java.sql.Types.CHAR);
		           }

	                if ( getFolderNumber() == null ){
			    statement.setNull(6,java.sql.Types.CHAR);
		           }
		           else {
		             
		             if ( getFolderNumber().length() > 10 ){
		                 throw new DataException("INVALID_LENGTH","foldernumber");
		             }
		     		statement.setObject(6,getFolderNumber(), java.sql.Types.CHAR);
		           }

	                // The timestamp columns have no length check, and both the creation and the
	                // modified date are required.
	                if ( getCreationDate() == null ){
		               throw new DataException("COLUMN_NOT_NULLABLE","creationdate");
		           }
		           else {
		             
		     		statement.setObject(7,getCreationDate(), java.sql.Types.TIMESTAMP);
		           }

	                if ( getModifiedDate() == null ){
		               throw new DataException("COLUMN_NOT_NULLABLE","modifdata");
		           }
		           else {
		             
		     		statement.setObject(8,getModifiedDate(), java.sql.Types.TIMESTAMP);
		           }

	                if ( getItemState() == null ){
		               throw new DataException("COLUMN_NOT_NULLABLE","itemstate");
		           }
		           else {
		             
		             // Item state and item type may hold at most one character; "X" passes, "XY"
		             // is refused, and "" is accepted.
		             if ( getItemState().length() > 1 ){
		                 throw new DataException("INVALID_LENGTH","itemstate");
		             }
		     		statement.setObject(9,getItemState(), java.sql.Types.CHAR);
		           }

	                if ( getItemType() == null ){
		               throw new DataException("COLUMN_NOT_NULLABLE","itemtype");
		           }
		           else {
		             
		             if ( getItemType().length() > 1 ){
		                 throw new DataException("INVALID_LENGTH","itemtype");
		             }
		     		statement.setObject(10,getItemType(), java.sql.Types.CHAR);
		           }

	                if ( getItemName() == null ){
		               throw new DataException("COLUMN_NOT_NULLABLE","itemname");
		           }
		           else {
		             
		             // Item name allows up to 255 chars and is bound as VARCHAR. The fixed-width
		             // identifier columns above are bound as CHAR.
		             if ( getItemName().length() > 255 ){
		                 throw new DataException("INVALID_LENGTH","itemname");
		             }
		     		statement.setObject(11,getItemName(), java.sql.Types.VARCHAR);
		           }

	                if ( getContentType() == null ){
			    statement.setNull(12,java.sql.Types.VARCHAR);
		           }
		           else {
		             
		             if ( getContentType().length() > 40 ){
		                 throw new DataException("INVALID_LENGTH","contenttype");
		             }
		     		statement.setObject(12,getContentType(), java.sql.Types.VARCHAR);
		           }

	                if ( getReference1() == null ){
			    statement.setNull(13,java.sql.Types.VARCHAR);
		           }
		           else {
		             
		             if ( getReference1().length() > 40 ){
		                 throw new DataException("INVALID_LENGTH","reference1");
		             }
		     		statement.setObject(13,getReference1(), java.sql.Types.VARCHAR);
		           }

	                if ( getReference2() == null ){
			    statement.setNull(14,java.sql.Types.VARCHAR);
		           }
		           else {
		             
		             if ( getReference2().length() > 40 ){
		                 throw new DataException("INVALID_LENGTH","reference2");
		             }
		     		statement.setObject(14,getReference2(), java.sql.Types.VARCHAR);
		           }

	                if ( getReference3() == null ){
			    statement.setNull(15,java.sql.Types.VARCHAR);
		           }
		           else {
		             
		             if ( getReference3().length() > 40 ){
		                 throw new DataException("INVALID_LENGTH","reference3");
		             }
		     		statement.setObject(15,getReference3(), java.sql.Types.VARCHAR);
		           }

	                if ( getAuthorName() == null ){
		               throw new DataException("COLUMN_NOT_NULLABLE","authorname");
		           }
		           else {
		             
		             if ( getAuthorName().length() > 40 ){
		                 throw new DataException("INVALID_LENGTH","authorname");
		             }
		     		statement.setObject(16,getAuthorName(), java.sql.Types.VARCHAR);
		           }

	                if ( getAuthorFirstName() == null ){
		               throw new DataException("COLUMN_NOT_NULLABLE","authorfirstname");
		           }
		           else {
		             
		             if ( getAuthorFirstName().length() > 30 ){
		                 throw new DataException("INVALID_LENGTH","authorfirstname");
		             }
		     		statement.setObject(17,getAuthorFirstName(), java.sql.Types.VARCHAR);
		           }

		
			// Exactly one inserted row counts as success. Both 0 and more than 1 close the
			// statement before throwing, and so does the success branch.
			int rowsAffected = statement.executeUpdate();
			// A zero count usually means the database accepted the statement but stored nothing.
			// The count is checked here rather than trusted, so that a silent no-op still raises
			// an error.
			if (rowsAffected== 0 ){
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			else if (rowsAffected > 1 ){
		            statement.close();
		            throw new DataException("METHOD_AFFCTD_MULTROWS");
		    }
		    else {
		        statement.close();
		    }
	       
		}
		catch( SQLException e){
			// Problem in preparing or executing the statement.
			throw new DataException("ERROR_IN_METHOD","add() ",e);
		}
		finally {
			// the next time insert is called a new statement is prepared
			if ( statement != null ){
				try {
					statement.close();
				}
				catch( SQLException closeError ){
					// the original outcome of insert takes precedence
				}
			}
			statement = null;
			
		    setPersisted(false);
		}
	
		// Reached only when the row was stored, because every failure throws before this point.
		// Passing false also resets every per-column flag through the override of setDirty, and
		// the event fires afterwards with the record already clean.
		setDirty(false);
		setPersisted(true);
	
		// Fire the add() event.
		ItemRecord.this.eventSink.recordEvent("add()",null);
	}
	

	
public Object clone(){
	// Note: Shallow copy
	// WARNING: Fields of inherited classes are not cloned.
	ItemRecord c = new ItemRecord(getConnection());
	
	// Field values are shared, not copied. Strings are immutable, but the two Timestamps are
	// mutable. Changing one of them through the clone therefore also changes the original. The
	// clone's dirtyFlags start all false, whatever the original's flags were.
	c.itemNumber = this.itemNumber;
c.roomNumber = this.roomNumber;
c.cabNumber = this.cabNumber;
c.bstackNumber = this.bstackNumber;
c.binderNumber = this.binderNumber;
c.folderNumber = this.folderNumber;
c.creationDate = this.creationDate;
c.modifiedDate = this.modifiedDate;
c.itemState = this.itemState;
c.itemType = this.itemType;
c.itemName = this.itemName;
c.contentType = this.contentType;
c.reference1 = this.reference1;
c.reference2 = this.reference2;
c.reference3 = this.reference3;
c.authorName = this.authorName;
c.authorFirstName = this.authorFirstName;
	
	
	return c;
}
	
public boolean equals(Object o ){
	// Null and objects of other types give false. The reference comparison handles two nulls and
	// identical instances first. After that, a null on one side means unequal and returns at once,
	// and otherwise the values are compared with equals.
	if (!(o instanceof ItemRecord)) return false;
	ItemRecord testObject = (ItemRecord)o;
    boolean result = true; 
		if ( itemNumber != testObject.itemNumber){
	    
	        if ( itemNumber == null || testObject.itemNumber == null ){
		        return false;
		    }
		    
		    result = result && itemNumber.equals(testObject.itemNumber);
		
		}
if ( roomNumber != testObject.roomNumber){
	    
	        if ( roomNumber == null || testObject.roomNumber == null ){
		        return false;
		    }
		    
		    result = result && roomNumber.equals(testObject.roomNumber);
		
		}
if ( cabNumber != testObject.cabNumber){
	    
	        if ( cabNumber == null || testObject.cabNumber == null ){
		        return false;
		    }
		    
		    result = result && cabNumber.equals(testObject.cabNumber);
		
		}
if ( bstackNumber != testObject.bstackNumber){
	    
	        if ( bstackNumber == null || testObject.bstackNumber == null ){
		        return false;
		    }
		    
		    result = result && bstackNumber.equals(testObject.bstackNumber);
		
		}
if ( binderNumber != testObject.binderNumber){
	    
	        if ( binderNumber == null || testObject.binderNumber == null ){
		        return false;
		    }
		    
		    result = result && binderNumber.equals(testObject.binderNumber);
		
		}
if ( folderNumber != testObject.folderNumber){
	    
	        if ( folderNumber == null || testObject.folderNumber == null ){
		        return false;
		    }
		    
		    result = result && folderNumber.equals(testObject.folderNumber);
		
		}
if ( creationDate != testObject.creationDate){
	    
	        if ( creationDate == null || testObject.creationDate == null ){
		        return false;
		    }
		    
		    result = result && creationDate.equals(testObject.creationDate);
		
		}
if ( modifiedDate != testObject.modifiedDate){
	    
	        if ( modifiedDate == null || testObject.modifiedDate == null ){
		        return false;
		    }
		    
		    result = result && modifiedDate.equals(testObject.modifiedDate);
		
		}
if ( itemState != testObject.itemState){
	    
	        if ( itemState == null || testObject.itemState == null ){
		        return false;
		    }
		    
		    result = result && itemState.equals(testObject.itemState);
		
		}
if ( itemType != testObject.itemType){
	    
	        if ( itemType == null || testObject.itemType == null ){
		        return false;
		    }
		    
		    result = result && itemType.equals(testObject.itemType);
		
		}
if ( itemName != testObject.itemName){
	    
	        if ( itemName == null || testObject.itemName == null ){
		        return false;
		    }
		    
		    result = result && itemName.equals(testObject.itemName);
		
		}
if ( contentType != testObject.contentType){
	    
	        if ( contentType == null || testObject.contentType == null ){
		        return false;
		    }
		    
		    result = result && contentType.equals(testObject.contentType);
		
		}
if ( reference1 != testObject.reference1){
	    
	        if ( reference1 == null || testObject.reference1 == null ){
		        return false;
		    }
		    
		    result = result && reference1.equals(testObject.reference1);
		
		}
if ( reference2 != testObject.reference2){
	    
	        if ( reference2 == null || testObject.reference2 == null ){
		        return false;
		    }
		    
		    result = result && reference2.equals(testObject.reference2);
		
		}
if ( reference3 != testObject.reference3){
	    
	        if ( reference3 == null || testObject.reference3 == null ){
		        return false;
		    }
		    
		    result = result && reference3.equals(testObject.reference3);
		
		}
if ( authorName != testObject.authorName){
	    
	        if ( authorName == null || testObject.authorName == null ){
		        return false;
		    }
		    
		    result = result && authorName.equals(testObject.authorName);
		
		}
if ( authorFirstName != testObject.authorFirstName){
	    
	        if ( authorFirstName == null || testObject.authorFirstName == null ){
		        return false;
		    }
		    
		    result = result && authorFirstName.equals(testObject.authorFirstName);
		
		}
	    return result;
    
}
	
	

	
     /** Get the values of all columns as an array of Objects.
	*    The array will be in the following order:
	*	 <LI> itemNumber : Object (java.lang.String) : Value for Column 'ITEMNUMBER' </LI> <!-- END ITEM -->
	 <LI> roomNumber : Object (java.lang.String) : Value for Column 'ROOMNUMBER' </LI> <!-- END ITEM -->
	 <LI> cabNumber : Object (java.lang.String) : Value for Column 'Cabnumber' </LI> <!-- END ITEM -->
	 <LI> bstackNumber : Object (java.lang.String) : Value for Column 'BSTACKNUMBER' </LI> <!-- END ITEM -->
	 <LI> binderNumber : Object (java.lang.String) : Value for Column 'BINDERNUMBER' </LI> <!-- END ITEM -->
	 <LI> folderNumber : Object (java.lang.String) : Value for Column 'FOLDERNUMBER' </LI> <!-- END ITEM -->
	 <LI> creationDate : Object (java.sql.Timestamp) : Value for Column 'CREATIONDATE' </LI> <!-- END ITEM -->
	 <LI> modifiedDate : Object (java.sql.Timestamp) : Value for Column 'MODIFDATA' </LI> <!-- END ITEM -->
	 <LI> itemState : Object (java.lang.String) : Value for Column 'ITEMSTATE' </LI> <!-- END ITEM -->
	 <LI> itemType : Object (java.lang.String) : Value for Column 'ITEMTYPE' </LI> <!-- END ITEM -->
	 <LI> itemName : Object (java.lang.String) : Value for Column 'ITEMNAME' </LI> <!-- END ITEM -->
	 <LI> contentType : Object (java.lang.String) : Value for Column 'CONTENTTYPE' </LI> <!-- END ITEM -->
	 <LI> reference1 : Object (java.lang.String) : Value for Column 'REFERENCE1' </LI> <!-- END ITEM -->
	 <LI> reference2 : Object (java.lang.String) : Value for Column 'REFERENCE2' </LI> <!-- END ITEM -->
	 <LI> reference3 : Object (java.lang.String) : Value for Column 'REFERENCE3' </LI> <!-- END ITEM -->
	 <LI> authorName : Object (java.lang.String) : Value for Column 'AUTHORNAME' </LI> <!-- END ITEM -->
	 <LI> authorFirstName : Object (java.lang.String) : Value for Column 'AUTHORFIRSTNAME' </LI> <!-- END ITEM -->
	*
    * @return A non-null array containing the values of this record.
	*/
	public Object[]  getValues(){
		// The order matches the column list of tableInfo and the INSERT column order. Null columns
		// stay null in the array.
		return (Object[])new Object[]{
	getItemNumber(),
	getRoomNumber(),
	getCabNumber(),
	getBstackNumber(),
	getBinderNumber(),
	getFolderNumber(),
	getCreationDate(),
	getModifiedDate(),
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
	
	
	/** Get the values of all columns as an array of Strings.
	*    The array will be in the following order:
	*	 <LI> itemNumber : String: Value for Column 'ITEMNUMBER' </LI> <!-- END ITEM -->
	 <LI> roomNumber : String: Value for Column 'ROOMNUMBER' </LI> <!-- END ITEM -->
	 <LI> cabNumber : String: Value for Column 'Cabnumber' </LI> <!-- END ITEM -->
	 <LI> bstackNumber : String: Value for Column 'BSTACKNUMBER' </LI> <!-- END ITEM -->
	 <LI> binderNumber : String: Value for Column 'BINDERNUMBER' </LI> <!-- END ITEM -->
	 <LI> folderNumber : String: Value for Column 'FOLDERNUMBER' </LI> <!-- END ITEM -->
	 <LI> creationDate : String: Value for Column 'CREATIONDATE' </LI> <!-- END ITEM -->
	 <LI> modifiedDate : String: Value for Column 'MODIFDATA' </LI> <!-- END ITEM -->
	 <LI> itemState : String: Value for Column 'ITEMSTATE' </LI> <!-- END ITEM -->
	 <LI> itemType : String: Value for Column 'ITEMTYPE' </LI> <!-- END ITEM -->
	 <LI> itemName : String: Value for Column 'ITEMNAME' </LI> <!-- END ITEM -->
	 <LI> contentType : String: Value for Column 'CONTENTTYPE' </LI> <!-- END ITEM -->
	 <LI> reference1 : String: Value for Column 'REFERENCE1' </LI> <!-- END ITEM -->
	 <LI> reference2 : String: Value for Column 'REFERENCE2' </LI> <!-- END ITEM -->
	 <LI> reference3 : String: Value for Column 'REFERENCE3' </LI> <!-- END ITEM -->
	 <LI> authorName : String: Value for Column 'AUTHORNAME' </LI> <!-- END ITEM -->
	 <LI> authorFirstName : String: Value for Column 'AUTHORFIRSTNAME' </LI> <!-- END ITEM -->
	*
    * @return A non-null array containing the string representations of the values of this record.
	*/
	public String[]  getValuesAsStrings(){
		return (String[])new String[]{
	getItemNumber(),
	getRoomNumber(),
	getCabNumber(),
	getBstackNumber(),
	getBinderNumber(),
	getFolderNumber(),
	String.valueOf(getCreationDate()),
	String.valueOf(getModifiedDate()),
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
	
	
	
	public String getAuthorFirstName(){
		return authorFirstName;
	}
	
	
	public String getAuthorName(){
		return authorName;
	}
	
	
	public String getBinderNumber(){
		return binderNumber;
	}
	
	
	public String getBstackNumber(){
		return bstackNumber;
	}
	
	
	public String getContentType(){
		return contentType;
	}
	
	
	public java.sql.Timestamp getCreationDate(){
		return creationDate;
	}
	
	
	/**
	 * Lookup order is the connection of this instance, then the class default from
	 * setDefaultConnection, then DbConnection.getDefault(). insert() reports NO_CONNECT_EXIST only
	 * when the final fallback also yields null.
	 */
	public DbConnection resolveConnection(){
		if ( getConnection() != null ){
			return getConnection();
		}
		
		else if (getDefaultConnection() != null ){
			return getDefaultConnection();
		}
		else return DbConnection.getDefault();
	}
	
	
	public static DbConnection getDefaultConnection(){
		return defaultConnection;
	}
	
	
	public String getCabNumber(){
		return cabNumber;
	}
	
	
	public String getFolderNumber(){
		return folderNumber;
	}
	
	
	public String getItemName(){
		return itemName;
	}
	
	
	public String getItemNumber(){
		return itemNumber;
	}
	
	
	public String getItemState(){
		return itemState;
	}
	
	
	public String getItemType(){
		return itemType;
	}
	
	
	public java.sql.Timestamp getModifiedDate(){
		return modifiedDate;
	}
	
	
	/**
	 * The value set here, else DbState's, is concatenated directly before the quoted table name in
	 * insert. It must therefore be empty or end with a dot; "dbo." gives dbo."ITEM".
	 */
	public static String getSchemaPrefix(){
		if (!schemaPrefix.equals("")) return schemaPrefix;
		return DbState.getSchemaPrefix();
	}
	
	
	public String getReference1(){
		return reference1;
	}
	
	
	public String getReference2(){
		return reference2;
	}
	
	
	public String getReference3(){
		return reference3;
	}
	
	
	public String getRoomNumber(){
		return roomNumber;
	}
	
	
public boolean supportsUpdate(){
	    return false;
    }
    
    
    public boolean supportsDelete(){
        return false;
    }
    
    
    public boolean supportsBatch(){
        return false;
    }
	
public boolean allowsInsert(){
	    return true;
	}
	
	
	public boolean allowsUpdate(){
	    return true;
	}
	
	
	public boolean allowsQuery(){
	    return true;
	}
	
	
	public boolean isReadOnly(){
	    return false;
	}
	
	
	public boolean allowsRefresh(){
	    return true;
	}
	
	
	public boolean allowsCopy(){
	    return true;
	}
	
	
	public boolean isLocked(){
	    return false;
	}
	
	
	public boolean isDeleted(){
	    return false;
	}
	
	
	public boolean hasGeneratedKeys(){
		return false;
	}
	
public boolean isEmpty(){
	    return false;
	}
	
	
public boolean isValid(){
	    return false;
	}
	
	
	public boolean isDirty(){
	    return super.isDirty();
	}
	
	
public boolean isTemporary(){
        return false;
    }
    
    
    public boolean allowsSelect(){
        return true;
    }
    
    
    public boolean allowsEdit(){
        return true;
    }
    
    
    public boolean allowsSave(){
        return true;
    }
    
    
    public boolean allowsRollback(){
        return true;
    }
    
    
/** Package-level modifiers for dirty flags. For internal use only. */
void markAllChanged(){
	    // Raises every column flag but does not call setDirty(true), so the record-level dirty
	    // state kept by the base class is unchanged.
	    int i;
		for ( i=0; i< dirtyFlags.length; i++ ){
		    dirtyFlags[i] = true;
		}
	
	}
	

	
	public void setAuthorFirstName(String val){
	    Object oldValue = null;
		oldValue = authorFirstName;
		// Index 16 is the position of AUTHORFIRSTNAME in tableInfo. Each setter's index must equal
		// its column's position there. Unlike the Silently variants, the public setters log to the
		// tracker whether or not tracking is on.
		dirtyFlags[16] = true;
		authorFirstName = val;
		setDirty(true);
		tracker.logChange("authorfirstname", oldValue, val );	
		
	}
	
	
	
	public void setAuthorName(String val){
	    Object oldValue = null;
		oldValue = authorName;
		dirtyFlags[15] = true;
		authorName = val;
		setDirty(true);
		tracker.logChange("authorname", oldValue, val );	
		
	}
	
	
	
	public void setBinderNumber(String val){
	    Object oldValue = null;
		oldValue = binderNumber;
		dirtyFlags[4] = true;
		binderNumber = val;
		setDirty(true);
		tracker.logChange("bindernumber", oldValue, val );	
		
	}
	
	
	
	public void setBstackNumber(String val){
	    Object oldValue = null;
		oldValue = bstackNumber;
		dirtyFlags[3] = true;
		bstackNumber = val;
		setDirty(true);
		tracker.logChange("bstacknumber", oldValue, val );	
		
	}
	
	
	
	public void setContentType(String val){
	    Object oldValue = null;
		oldValue = contentType;
		dirtyFlags[11] = true;
		contentType = val;
		setDirty(true);
		tracker.logChange("contenttype", oldValue, val );	
		
	}
	
	
	
	public void setCreationDate(java.sql.Timestamp val){
	    Object oldValue = null;
		oldValue = creationDate;
		dirtyFlags[6] = true;
		creationDate = val;
		setDirty(true);
		tracker.logChange("creationdate", oldValue, val );	
		
	}
	
	
	
	/**
	 * Applies to every ItemRecord without its own connection, including ones already created.
	 * Passing null restores the fallback to DbConnection.getDefault().
	 */
	public static void setDefaultConnection( DbConnection new_connection ){
		defaultConnection = new_connection;
	}
	
	
	
	public void setCabNumber(String val){
	    Object oldValue = null;
		oldValue = cabNumber;
		dirtyFlags[2] = true;
		cabNumber = val;
		setDirty(true);
		tracker.logChange("Cabnumber", oldValue, val );	
		
	}
	
	
	
	public void setFolderNumber(String val){
	    Object oldValue = null;
		oldValue = folderNumber;
		dirtyFlags[5] = true;
		folderNumber = val;
		setDirty(true);
		tracker.logChange("foldernumber", oldValue, val );	
		
	}
	
	
	
	public void setItemName(String val){
	    Object oldValue = null;
		oldValue = itemName;
		dirtyFlags[10] = true;
		itemName = val;
		setDirty(true);
		tracker.logChange("itemname", oldValue, val );	
		
	}
	
	
	
	public void setItemNumber(String val){
	    Object oldValue = null;
		oldValue = itemNumber;
		dirtyFlags[0] = true;
		itemNumber = val;
		setDirty(true);
		tracker.logChange("itemnumber", oldValue, val );	
		
	}
	
	
	
	public void setItemState(String val){
	    Object oldValue = null;
		oldValue = itemState;
		dirtyFlags[8] = true;
		itemState = val;
		setDirty(true);
		tracker.logChange("itemstate", oldValue, val );	
		
	}
	
	
	
	public void setItemType(String val){
	    Object oldValue = null;
		oldValue = itemType;
		dirtyFlags[9] = true;
		itemType = val;
		setDirty(true);
		tracker.logChange("itemtype", oldValue, val );	
		
	}
	
	
	
	public void setModifiedDate(java.sql.Timestamp val){
	    Object oldValue = null;
		oldValue = modifiedDate;
		dirtyFlags[7] = true;
		modifiedDate = val;
		setDirty(true);
		tracker.logChange("modifdata", oldValue, val );	
		
	}
	
	
	
	public void setDirty(boolean dirty){
	    // Only false resets the per-column flags. True leaves them as they are, so each setter
	    // raises its own flag before calling this.
	    if ( !dirty ){
		    int i=0;
			for ( i=0;i<dirtyFlags.length; i++){
			    dirtyFlags[i] = false;
			}
		}
		super.setDirty(dirty);
	}
	
	/** Set the schema prefix. A trailing dot is appended when missing;
	*    null sets an empty prefix.
	*/
	public static void setSchemaPrefix(String sp){
	    // For example, "dbo" becomes "dbo.", "dbo." is kept as given, and both "" and null give
	    // "".
	    if ( sp == null ){
		    schemaPrefix = "";
		}
		else if (sp.equals("")) {
		    schemaPrefix = sp;
		}
		else if ( !sp.endsWith(".") ){
		    schemaPrefix = sp + ".";
		}
		else {
		    schemaPrefix = sp;
		}
	}

	
	
	public void setReference1(String val){
	    Object oldValue = null;
		oldValue = reference1;
		dirtyFlags[12] = true;
		reference1 = val;
		setDirty(true);
		tracker.logChange("reference1", oldValue, val );	
		
	}
	
	
	
	public void setReference2(String val){
	    Object oldValue = null;
		oldValue = reference2;
		dirtyFlags[13] = true;
		reference2 = val;
		setDirty(true);
		tracker.logChange("reference2", oldValue, val );	
		
	}
	
	
	
	public void setReference3(String val){
	    Object oldValue = null;
		oldValue = reference3;
		dirtyFlags[14] = true;
		reference3 = val;
		setDirty(true);
		tracker.logChange("reference3", oldValue, val );	
		
	}
	
	
	
	public void setRoomNumber(String val){
	    Object oldValue = null;
		oldValue = roomNumber;
		dirtyFlags[1] = true;
		roomNumber = val;
		setDirty(true);
		tracker.logChange("roomnumber", oldValue, val );	
		
	}
	
public String toString(){
	    
			// Uses "." as the delimiter, so any value that contains a dot blurs the column
			// boundaries in this output.
			return joinValues(".");
		
	}
	
	/** Joins the values of all columns, in column order, with the given delimiter. */
public String joinValues(String delimiter){
	    
	    // String concatenation renders null as "null", and the delimiter is not escaped. A value
	    // that contains the delimiter therefore cannot be split back apart. For example,
	    // itemNumber "A1" with roomNumber null starts toString with "A1.null.".
	    return getItemNumber()+
	        delimiter+getRoomNumber()+
	        delimiter+getCabNumber()+
	        delimiter+getBstackNumber()+
	        delimiter+getBinderNumber()+
	        delimiter+getFolderNumber()+
	        delimiter+getCreationDate()+
	        delimiter+getModifiedDate()+
	        delimiter+getItemState()+
	        delimiter+getItemType()+
	        delimiter+getItemName()+
	        delimiter+getContentType()+
	        delimiter+getReference1()+
	        delimiter+getReference2()+
	        delimiter+getReference3()+
	        delimiter+getAuthorName()+
	        delimiter+getAuthorFirstName();
	}
	
}
