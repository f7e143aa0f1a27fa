/*
 * Maps one row of the ITEM table to an in-memory record of seventeen column values and can insert
 * that row through JDBC. Public setters store a value, set that column's entry in changedFlags,
 * mark the record modified and notify the listener. The internal setters change values without
 * touching those flags. add() either hands the call to dispatchCall, or checks every column, binds
 * it to a prepared INSERT and requires exactly one affected row; on success it clears the modified
 * state and passes the call name to helper. The INSERT, getValues, getStringValues, joinValues,
 * changedFlags and tableDescriptor all use the same column order.
 */
package db;

import app.common.DbState;

import persistence.BaseRecord;
import persistence.DataException;
import persistence.DbConnection;

import java.io.Serializable;

/**
 * Each instance holds one row. The static defaultConnection and schemaPrefix are shared by every
 * Item, so changing either affects all instances at once.
 */
public class Item extends BaseRecord
    implements Cloneable, Serializable

{


    //  Creates an item without its own connection.
    public Item()
    {
        // The cast makes the null argument select the superclass constructor that takes a
        // DbConnection. With no connection of its own, the item later gets its connection from
        // getConnection's fallbacks.
        super( ( persistence.DbConnection )(null) );
    }

    /**
     * getConnection prefers this connection over both defaults. Passing null reaches the same
     * superclass constructor as the no-argument form.
     */
    public Item( persistence.DbConnection connection )
    {
        super( connection );
    }

    /**
     * Returns the class-wide default connection when one has been set, otherwise
     * DbConnection.getDefault(). Unlike getConnection it never looks at an instance's own
     * connection, so it works without an Item.
     */
    protected static persistence.DbConnection resolveConnection() 
    {
        return getDefaultConnection() != null ? getDefaultConnection() : DbConnection.getDefault();
    }

    //  Runs a dispatched call again by its name.
    public void callMethod( java.lang.String method, java.lang.Object[] args ) throws java.lang.Exception
    {
        // Only the name "add()" is recognised, which is the name add() passes to dispatchCall and
        // helper.record. Any other name is ignored without error, and args is never read. A null
        // method throws NullPointerException from the equals call.
        if ( method.equals( "add()" ) )
        {
            add();
        }
    }

        /**
         * Exposes the inherited helper that add() uses once an insert has succeeded.
         */
        protected persistence.EventSink getHelper()
        {
            return helper;
        }



                //  The internal setters notify the listener only while tracking and never mark the record modified.
                void setAuthorFirstNameInternal( java.lang.String newVal )
                {
                    if ( tracking )
                    {
                        // The old value is read before the assignment so the listener receives the
                        // value being replaced. The event name is the lower-case column name, the
                        // same one the matching public setter sends.
                        String oldVal = authorFirstName;
                        authorFirstName = newVal;
                        listener.notifyChange( "authorfirstname", oldVal, newVal );
                    }
                    else
                    {
                        authorFirstName = newVal;
                    }
                }

                void setAuthorNameInternal( java.lang.String newVal )
                {
                    if ( tracking )
                    {
                        String oldVal = authorName;
                        authorName = newVal;
                        listener.notifyChange( "authorname", oldVal, newVal );
                    }
                    else
                    {
                        authorName = newVal;
                    }
                }

                void setBinderNumberInternal( java.lang.String newVal )
                {
                    if ( tracking )
                    {
                        String oldVal = binderNumber;
                        binderNumber = newVal;
                        listener.notifyChange( "bindernumber", oldVal, newVal );
                    }
                    else
                    {
                        binderNumber = newVal;
                    }
                }

                void setBstackNumberInternal( java.lang.String newVal )
                {
                    if ( tracking )
                    {
                        String oldVal = bstackNumber;
                        bstackNumber = newVal;
                        listener.notifyChange( "bstacknumber", oldVal, newVal );
                    }
                    else
                    {
                        bstackNumber = newVal;
                    }
                }

        /**
         * Only delegates to BaseRecord. add() calls this with false in its finally block, so
         * tracking is off after every direct insert attempt, successful or not.
         */
        protected void setTracking( boolean tracking )
        {
            super.setTracking( tracking );
        }

                void setCabNumberInternal( java.lang.String newVal )
                {
                    if ( tracking )
                    {
                        String oldVal = cabNumber;
                        cabNumber = newVal;
                        listener.notifyChange( "cabnumber", oldVal, newVal );
                    }
                    else
                    {
                        cabNumber = newVal;
                    }
                }

                void setContentTypeInternal( java.lang.String newVal )
                {
                    if ( tracking )
                    {
                        String oldVal = contentType;
                        contentType = newVal;
                        listener.notifyChange( "contenttype", oldVal, newVal );
                    }
                    else
                    {
                        contentType = newVal;
                    }
                }

                /**
                 * The field keeps the java.sql.Date reference it is given, so later changes made
                 * through that object show up in this record without any notification.
                 */
                void setCreationDateInternal( java.sql.Date newVal )
                {
                    if ( tracking )
                    {
                        java.sql.Date oldVal = creationDate;
                        creationDate = newVal;
                        listener.notifyChange( "creationdate", oldVal, newVal );
                    }
                    else
                    {
                        creationDate = newVal;
                    }
                }

                void setFolderNumberInternal( java.lang.String newVal )
                {
                    if ( tracking )
                    {
                        String oldVal = folderNumber;
                        folderNumber = newVal;
                        listener.notifyChange( "foldernumber", oldVal, newVal );
                    }
                    else
                    {
                        folderNumber = newVal;
                    }
                }

                void setItemNameInternal( java.lang.String newVal )
                {
                    if ( tracking )
                    {
                        String oldVal = itemName;
                        itemName = newVal;
                        listener.notifyChange( "itemname", oldVal, newVal );
                    }
                    else
                    {
                        itemName = newVal;
                    }
                }

                void setItemNumberInternal( java.lang.String newVal )
                {
                    if ( tracking )
                    {
                        String oldVal = itemNumber;
                        itemNumber = newVal;
                        listener.notifyChange( "itemnumber", oldVal, newVal );
                    }
                    else
                    {
                        itemNumber = newVal;
                    }
                }

                void setItemStateInternal( java.lang.String newVal )
                {
                    if ( tracking )
                    {
                        String oldVal = itemState;
                        itemState = newVal;
                        listener.notifyChange( "itemstate", oldVal, newVal );
                    }
                    else
                    {
                        itemState = newVal;
                    }
                }

                void setItemTypeInternal( java.lang.String newVal )
                {
                    if ( tracking )
                    {
                        String oldVal = itemType;
                        itemType = newVal;
                        listener.notifyChange( "itemtype", oldVal, newVal );
                    }
                    else
                    {
                        itemType = newVal;
                    }
                }

                void setModifDataInternal( java.sql.Date newVal )
                {
                    if ( tracking )
                    {
                        java.sql.Date oldVal = modifData;
                        modifData = newVal;
                        listener.notifyChange( "modifdata", oldVal, newVal );
                    }
                    else
                    {
                        modifData = newVal;
                    }
                }

                /**
                 * A change made here while tracking is off reaches neither the listener nor
                 * changedFlags. add() still inserts it, because add() binds every column from its
                 * getter regardless of the flags.
                 */
                void setReference1Internal( java.lang.String newVal )
                {
                    if ( tracking )
                    {
                        String oldVal = reference1;
                        reference1 = newVal;
                        listener.notifyChange( "reference1", oldVal, newVal );
                    }
                    else
                    {
                        reference1 = newVal;
                    }
                }

                void setReference2Internal( java.lang.String newVal )
                {
                    if ( tracking )
                    {
                        String oldVal = reference2;
                        reference2 = newVal;
                        listener.notifyChange( "reference2", oldVal, newVal );
                    }
                    else
                    {
                        reference2 = newVal;
                    }
                }

                void setReference3Internal( java.lang.String newVal )
                {
                    if ( tracking )
                    {
                        String oldVal = reference3;
                        reference3 = newVal;
                        listener.notifyChange( "reference3", oldVal, newVal );
                    }
                    else
                    {
                        reference3 = newVal;
                    }
                }

                void setRoomNumberInternal( java.lang.String newVal )
                {
                    if ( tracking )
                    {
                        String oldVal = roomNumber;
                        roomNumber = newVal;
                        listener.notifyChange( "roomnumber", oldVal, newVal );
                    }
                    else
                    {
                        roomNumber = newVal;
                    }
                }

        /**
         * Writes this record as a new ITEM row. Validation happens here rather than in the
         * setters, so a bad value is only reported when add() runs.
         */
        public void add()
            throws persistence.DataException
        {
            // A record that is not new but is tracked is handed to dispatchCall with no insert.
            // For example, isNewRecord() false with isTracked() true dispatches, while a new
            // record, or an untracked one, takes the direct insert path.
            if ( !isNewRecord() && isTracked() )
            {
                // This branch returns without touching tracking, the modified state or
                // changedFlags, and helper.record is not called.
                dispatchCall( "add()", new Object[ 0 ] );
            }
            else
            {

                try
                {
                    // Checking before preparing turns a missing connection into NO_CONNECT_EXIST.
                    // getConnection returns null only when the instance connection, the class
                    // default and DbConnection.getDefault() are all null.
                    if ( getConnection() == null )
                    {
                        throw new DataException( "NO_CONNECT_EXIST" );
                    }
    
                    // The schema prefix is placed directly in front of the quoted table name, so a
                    // prefix of "arch." yields arch."ITEM". Column values go in through seventeen
                    // placeholders rather than into the SQL text. The statement is kept in the
                    // inherited statement field so the finally block can close it on any exit.
                    statement = getConnection().getNativeConnection().prepareStatement(
                          "INSERT INTO " + getSchemaPrefix() + "\"ITEM\" ("
                        + "                   \"ITEMNUMBER\","
                        + "                   \"ROOMNUMBER\","
                        + "                   \"CABNUMBER\","
                        + "                   \"BSTACKNUMBER\","
                        + "                   \"BINDERNUMBER\","
                        + "                   \"FOLDERNUMBER\","
                        + "                   \"CREATIONDATE\","
                        + "                   \"MODIFDATA\","
                        + "                   \"ITEMSTATE\","
                        + "                   \"ITEMTYPE\","
                        + "                   \"ITEMNAME\","
                        + "                   \"CONTENTTYPE\","
                        + "                   \"REFERENCE1\","
                        + "                   \"REFERENCE2\","
                        + "                   \"REFERENCE3\","
                        + "                   \"AUTHORNAME\","
                        + "                   \"AUTHORFIRSTNAME\" )"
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
    
					// Each column is checked just before it is bound, in placeholder order, so the
					// first bad column in that order decides the error. Required columns throw
					// COLUMN_NOT_NULLABLE on null. String columns throw INVALID_LENGTH when
					// length() exceeds their width, here 10, so "ABCDEFGHIJK" (11 characters) is
					// rejected and "ABCDEFGHIJ" passes.
					if ( getItemNumber() == null )
					{
					    throw new DataException( "COLUMN_NOT_NULLABLE", "itemnumber" );					
					}
					else if ( getItemNumber().length() > 10 )
					{
					    throw new DataException( "INVALID_LENGTH", "itemnumber" );					
					}
                    // Index 1 is ITEMNUMBER, the first name in the column list. Every index below
                    // must stay aligned with the position of its column in that list, or values
                    // land in the wrong columns.
                    statement.setObject( 1, getItemNumber(), java.sql.Types.CHAR  );
					// Optional columns bind a typed SQL NULL instead of throwing. Only a non-null
					// value over the limit fails, here 10 characters for ROOMNUMBER.
					if ( getRoomNumber() == null )
					{
					    statement.setNull( 2, java.sql.Types.CHAR );
					}
					else if ( getRoomNumber().length() > 10 )
					{
					    throw new DataException( "INVALID_LENGTH", "roomnumber" );					
					}
                    else statement.setObject( 2, getRoomNumber(), java.sql.Types.CHAR  );
					if ( getCabNumber() == null )
					{
					    statement.setNull( 3, java.sql.Types.CHAR );
					}
					else if ( getCabNumber().length() > 10 )
					{
					    throw new DataException( "INVALID_LENGTH", "cabnumber" );					
					}
                    else statement.setObject( 3, getCabNumber(), java.sql.Types.CHAR  );
					if ( getBstackNumber() == null )
					{
					    statement.setNull( 4, java.sql.Types.CHAR );
					}
					else if ( getBstackNumber().length() > 10 )
					{
					    throw new DataException( "INVALID_LENGTH", "bstacknumber" );					
					}
                    else statement.setObject( 4, getBstackNumber(), java.sql.Types.CHAR  );
					if ( getBinderNumber() == null )
					{
					    statement.setNull( 5, java.sql.Types.CHAR );
					}
					else if ( getBinderNumber().length() > 10 )
					{
					    throw new DataException( "INVALID_LENGTH", "bindernumber" );					
					}
                    else statement.setObject( 5, getBinderNumber(), java.sql.Types.CHAR  );
					if ( getFolderNumber() == null )
					{
					    statement.setNull( 6, java.sql.Types.CHAR );
					}
					else if ( getFolderNumber().length() > 10 )
					{
					    throw new DataException( "INVALID_LENGTH", "foldernumber" );					
					}
                    else statement.setObject( 6, getFolderNumber(), java.sql.Types.CHAR  );
					// Both date columns are required and have no length check. Their java.sql.Date
					// values are bound with Types.TIMESTAMP, not Types.DATE.
					if ( getCreationDate() == null )
					{
					    throw new DataException( "COLUMN_NOT_NULLABLE", "creationdate" );					
					}
                    statement.setObject( 7, getCreationDate(), java.sql.Types.TIMESTAMP  );
					if ( getModifData() == null )
					{
					    throw new DataException( "COLUMN_NOT_NULLABLE", "modifdata" );					
					}
                    statement.setObject( 8, getModifData(), java.sql.Types.TIMESTAMP  );
					// ITEMSTATE and ITEMTYPE allow one character, so "A" passes and "AB" throws
					// INVALID_LENGTH.
					if ( getItemState() == null )
					{
					    throw new DataException( "COLUMN_NOT_NULLABLE", "itemstate" );					
					}
					else if ( getItemState().length() > 1 )
					{
					    throw new DataException( "INVALID_LENGTH", "itemstate" );					
					}
                    statement.setObject( 9, getItemState(), java.sql.Types.CHAR  );
					if ( getItemType() == null )
					{
					    throw new DataException( "COLUMN_NOT_NULLABLE", "itemtype" );					
					}
					else if ( getItemType().length() > 1 )
					{
					    throw new DataException( "INVALID_LENGTH", "itemtype" );					
					}
                    statement.setObject( 10, getItemType(), java.sql.Types.CHAR  );
					// ITEMNAME allows up to 255 characters and is bound as VARCHAR. length()
					// counts UTF-16 chars, so a character outside the Basic Multilingual Plane
					// uses two of the 255.
					if ( getItemName() == null )
					{
					    throw new DataException( "COLUMN_NOT_NULLABLE", "itemname" );					
					}
					else if ( getItemName().length() > 255 )
					{
					    throw new DataException( "INVALID_LENGTH", "itemname" );					
					}
                    statement.setObject( 11, getItemName(), java.sql.Types.VARCHAR  );
					// CONTENTTYPE and REFERENCE1 to REFERENCE3 are optional VARCHAR columns of at
					// most 40 characters. A null value becomes SQL NULL, and a 41-character value
					// throws.
					if ( getContentType() == null )
					{
					    statement.setNull( 12, java.sql.Types.VARCHAR );
					}
					else if ( getContentType().length() > 40 )
					{
					    throw new DataException( "INVALID_LENGTH", "contenttype" );					
					}
                    else statement.setObject( 12, getContentType(), java.sql.Types.VARCHAR  );
					if ( getReference1() == null )
					{
					    statement.setNull( 13, java.sql.Types.VARCHAR );
					}
					else if ( getReference1().length() > 40 )
					{
					    throw new DataException( "INVALID_LENGTH", "reference1" );					
					}
                    else statement.setObject( 13, getReference1(), java.sql.Types.VARCHAR  );
					if ( getReference2() == null )
					{
					    statement.setNull( 14, java.sql.Types.VARCHAR );
					}
					else if ( getReference2().length() > 40 )
					{
					    throw new DataException( "INVALID_LENGTH", "reference2" );					
					}
                    else statement.setObject( 14, getReference2(), java.sql.Types.VARCHAR  );
					if ( getReference3() == null )
					{
					    statement.setNull( 15, java.sql.Types.VARCHAR );
					}
					else if ( getReference3().length() > 40 )
					{
					    throw new DataException( "INVALID_LENGTH", "reference3" );					
					}
                    else statement.setObject( 15, getReference3(), java.sql.Types.VARCHAR  );
					// Both author columns are required, with 40 characters allowed for AUTHORNAME
					// and 30 for AUTHORFIRSTNAME. A 35-character value is accepted as AUTHORNAME
					// but rejected as AUTHORFIRSTNAME.
					if ( getAuthorName() == null )
					{
					    throw new DataException( "COLUMN_NOT_NULLABLE", "authorname" );					
					}
					else if ( getAuthorName().length() > 40 )
					{
					    throw new DataException( "INVALID_LENGTH", "authorname" );					
					}
                    statement.setObject( 16, getAuthorName(), java.sql.Types.VARCHAR  );
					if ( getAuthorFirstName() == null )
					{
					    throw new DataException( "COLUMN_NOT_NULLABLE", "authorfirstname" );					
					}
					else if ( getAuthorFirstName().length() > 30 )
					{
					    throw new DataException( "INVALID_LENGTH", "authorfirstname" );					
					}
                    statement.setObject( 17, getAuthorFirstName(), java.sql.Types.VARCHAR  );
    
                    // The insert must affect exactly one row: 0 gives METHOD_AFFCTD_NOROWS and
                    // anything above 1 gives METHOD_AFFCTD_MULTROWS. Either exception skips the
                    // code after the try, so the record keeps its modified state and changedFlags.
                    int rowCount = statement.executeUpdate();
    
                    if ( rowCount == 0 )
                    {
                        statement.close();
                        throw new DataException( "METHOD_AFFCTD_NOROWS" );
                    }
    
                    if ( rowCount > 1 )
                    {
                        statement.close();
                        throw new DataException( "METHOD_AFFCTD_MULTROWS" );
                    }
    
                    statement.close();
                    
                }
                catch ( java.sql.SQLException sqle )
                {
                    // Driver errors from preparing, binding or executing are rethrown as
                    // ERROR_IN_METHOD, carrying the method name and the original SQLException.
                    throw new DataException( "ERROR_IN_METHOD", "add() ", sqle );
                }
                finally
                {
                    // Runs on every exit, including the validation and row-count exceptions. A
                    // failure to close is swallowed so it cannot replace an exception already in
                    // flight. The field is then cleared so no later call finds a stale statement,
                    // and tracking is switched off.
                    if ( statement != null )
                    {
                        try
                        {
                            statement.close();
                        }
                        catch ( java.sql.SQLException ignored )
                        {
                        }
                    }
                    statement = null;
                    setTracking( false );
                }
    
                // Reached only after a successful insert. setModified(false) also resets every
                // changedFlags entry through the override below, and helper.record receives the
                // same "add()" name that callMethod matches, with null arguments.
                setModified( false );
                helper.record( "add()", null );
            }
        }

            
        /**
         * Builds a new Item on the same base connection and copies all seventeen column values by
         * reference, so both copies share the same java.sql.Date objects. The copy's changedFlags
         * start all false, and its modified and tracking state come from its constructor, not from
         * this record.
         */
        public java.lang.Object clone()
        {
            Item that = new Item( getBaseConnection() );
            that.itemNumber = this.itemNumber;
            that.roomNumber = this.roomNumber;
            that.cabNumber = this.cabNumber;
            that.bstackNumber = this.bstackNumber;
            that.binderNumber = this.binderNumber;
            that.folderNumber = this.folderNumber;
            that.creationDate = this.creationDate;
            that.modifData = this.modifData;
            that.itemState = this.itemState;
            that.itemType = this.itemType;
            that.itemName = this.itemName;
            that.contentType = this.contentType;
            that.reference1 = this.reference1;
            that.reference2 = this.reference2;
            that.reference3 = this.reference3;
            that.authorName = this.authorName;
            that.authorFirstName = this.authorFirstName;
            return that;
        }


        /**
         * Compares the seventeen column values only, so connection, modified state and
         * changedFlags play no part. For each column, the same reference or both null counts as
         * equal, and one null against a value counts as unequal. Otherwise the value's equals
         * decides, which for java.sql.Date compares the stored time. A null obj fails the
         * instanceof test and returns false.
         */
        public boolean equals( java.lang.Object obj )
        {
            if ( !( obj instanceof Item ) ) return false;
            Item that = ( Item ) obj;
            if ( this.itemNumber != that.itemNumber )
            {
                if ( this.itemNumber == null || that.itemNumber == null || !this.itemNumber.equals( that.itemNumber ) ) return false;
            }
            if ( this.roomNumber != that.roomNumber )
            {
                if ( this.roomNumber == null || that.roomNumber == null || !this.roomNumber.equals( that.roomNumber ) ) return false;
            }
            if ( this.cabNumber != that.cabNumber )
            {
                if ( this.cabNumber == null || that.cabNumber == null || !this.cabNumber.equals( that.cabNumber ) ) return false;
            }
            if ( this.bstackNumber != that.bstackNumber )
            {
                if ( this.bstackNumber == null || that.bstackNumber == null || !this.bstackNumber.equals( that.bstackNumber ) ) return false;
            }
            if ( this.binderNumber != that.binderNumber )
            {
                if ( this.binderNumber == null || that.binderNumber == null || !this.binderNumber.equals( that.binderNumber ) ) return false;
            }
            if ( this.folderNumber != that.folderNumber )
            {
                if ( this.folderNumber == null || that.folderNumber == null || !this.folderNumber.equals( that.folderNumber ) ) return false;
            }
            if ( this.creationDate != that.creationDate )
            {
                if ( this.creationDate == null || that.creationDate == null || !this.creationDate.equals( that.creationDate ) ) return false;
            }
            if ( this.modifData != that.modifData )
            {
                if ( this.modifData == null || that.modifData == null || !this.modifData.equals( that.modifData ) ) return false;
            }
            if ( this.itemState != that.itemState )
            {
                if ( this.itemState == null || that.itemState == null || !this.itemState.equals( that.itemState ) ) return false;
            }
            if ( this.itemType != that.itemType )
            {
                if ( this.itemType == null || that.itemType == null || !this.itemType.equals( that.itemType ) ) return false;
            }
            if ( this.itemName != that.itemName )
            {
                if ( this.itemName == null || that.itemName == null || !this.itemName.equals( that.itemName ) ) return false;
            }
            if ( this.contentType != that.contentType )
            {
                if ( this.contentType == null || that.contentType == null || !this.contentType.equals( that.contentType ) ) return false;
            }
            if ( this.reference1 != that.reference1 )
            {
                if ( this.reference1 == null || that.reference1 == null || !this.reference1.equals( that.reference1 ) ) return false;
            }
            if ( this.reference2 != that.reference2 )
            {
                if ( this.reference2 == null || that.reference2 == null || !this.reference2.equals( that.reference2 ) ) return false;
            }
            if ( this.reference3 != that.reference3 )
            {
                if ( this.reference3 == null || that.reference3 == null || !this.reference3.equals( that.reference3 ) ) return false;
            }
            if ( this.authorName != that.authorName )
            {
                if ( this.authorName == null || that.authorName == null || !this.authorName.equals( that.authorName ) ) return false;
            }
            if ( this.authorFirstName != that.authorFirstName )
            {
                if ( this.authorFirstName == null || that.authorFirstName == null || !this.authorFirstName.equals( that.authorFirstName ) ) return false;
            }
            return true;
        }

        /**
         * Returns the values in table column order, matching tableDescriptor and the INSERT
         * placeholders. Nulls stay null and the dates stay java.sql.Date objects.
         */
        public java.lang.Object[] getValues()
        {
            return new java.lang.Object[] { getItemNumber(),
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
                                            getAuthorFirstName() };
        }

        /**
         * Uses the same order as getValues, but the two dates go through String.valueOf. A null
         * date therefore becomes the text "null", while a null string column stays a null element.
         */
        public java.lang.String[] getStringValues()
        {
            return new java.lang.String[] { getItemNumber(),
                                            getRoomNumber(),
                                            getCabNumber(),
                                            getBstackNumber(),
                                            getBinderNumber(),
                                            getFolderNumber(),
                                            java.lang.String.valueOf( getCreationDate() ),
                                            java.lang.String.valueOf( getModifData() ),
                                            getItemState(),
                                            getItemType(),
                                            getItemName(),
                                            getContentType(),
                                            getReference1(),
                                            getReference2(),
                                            getReference3(),
                                            getAuthorName(),
                                            getAuthorFirstName() };
        }

        public java.lang.String getAuthorFirstName()
        {
            return authorFirstName;
        }

        public java.lang.String getAuthorName()
        {
            return authorName;
        }

        public java.lang.String getBinderNumber()
        {
            return binderNumber;
        }

        public java.lang.String getBstackNumber()
        {
            return bstackNumber;
        }

        public java.lang.String getCabNumber()
        {
            return cabNumber;
        }

        public java.lang.String getContentType()
        {
            return contentType;
        }

        public java.sql.Date getCreationDate()
        {
            return creationDate;
        }

        /**
         * Resolves the connection in this order: the instance's own connection, then the
         * class-wide default from setDefaultConnection, then DbConnection.getDefault(). For
         * example, an Item built with no connection after setDefaultConnection(c) uses c.
         */
        public persistence.DbConnection getConnection()
        {
            return getBaseConnection() != null ? getBaseConnection()
                 : getDefaultConnection() != null ? getDefaultConnection() 
                 : DbConnection.getDefault();
        }

        /**
         * Returns the shared class-wide fallback, which stays null until setDefaultConnection
         * stores one.
         */
        public static persistence.DbConnection getDefaultConnection() 
        {
            return defaultConnection;
        }

        public java.lang.String getFolderNumber()
        {
            return folderNumber;
        }

        public java.lang.String getItemName()
        {
            return itemName;
        }

        public java.lang.String getItemNumber()
        {
            return itemNumber;
        }

        public java.lang.String getItemState()
        {
            return itemState;
        }

        public java.lang.String getItemType()
        {
            return itemType;
        }

        public java.sql.Date getModifData()
        {
            return modifData;
        }

        /**
         * The class-wide prefix wins when set; while it is empty, the prefix from DbState is used
         * instead. setSchemaPrefix never stores null, so the equals call here cannot fail after it
         * has been used.
         */
        public static java.lang.String getSchemaPrefix()
        {
            return schemaPrefix.equals( "" ) ? DbState.getSchemaPrefix() : schemaPrefix;
        }

        public java.lang.String getReference3()
        {
            return reference3;
        }

        public java.lang.String getReference2()
        {
            return reference2;
        }

        public java.lang.String getReference1()
        {
            return reference1;
        }

        public java.lang.String getRoomNumber()
        {
            return roomNumber;
        }

        /**
         * This and the flag methods below return fixed answers for this record type: writable,
         * insertable, updatable, deletable and searchable, but not versioned, countable, locked or
         * cached. None of them depends on instance state.
         */
        public boolean isReadOnly()
        {
            return false;
        }

        public boolean isCountable()
        {
            return false;
        }

        public boolean isVersioned()
        {
            return false;
        }

        public boolean isInsertable()
        {
            return true;
        }

        public boolean isUpdatable()
        {
            return true;
        }

        public boolean isDeletable()
        {
            return true;
        }

        public boolean isSearchable()
        {
            return true;
        }

        public boolean isLocked()
        {
            return false;
        }

        public boolean isPersistent()
        {
            return true;
        }

        public boolean isTemporary()
        {
            return false;
        }

        public boolean isHidden()
        {
            return false;
        }

        public boolean isArchived()
        {
            return false;
        }

        public boolean isExternal()
        {
            return false;
        }

        public boolean isTransient()
        {
            return false;
        }

        /**
         * The modified state itself lives in BaseRecord. Only setModified adds behaviour here, by
         * clearing the per-column flags.
         */
        public boolean isModified()
        {
            return super.isModified();
        }

        public boolean isCached()
        {
            return false;
        }



                /**
                 * Also constant: editing, viewing, export and indexing are always reported as
                 * allowed.
                 */
                public boolean isEditable()
                {
                    return true;
                }



                public boolean isViewable()
                {
                    return true;
                }



                public boolean isExportable()
                {
                    return true;
                }



                public boolean isIndexed()
                {
                    return true;
                }



        /**
         * A connection set here applies to every Item that has no connection of its own, including
         * ones already created, because getConnection reads it on each call.
         */
        private static persistence.DbConnection defaultConnection;
        /**
         * setSchemaPrefix keeps this either empty or ending in "."; while it is empty,
         * getSchemaPrefix defers to DbState.
         */
        private static java.lang.String schemaPrefix = "";

        /**
         * Sets all seventeen flags, one per column index 0 to 16, without calling setModified or
         * notifying the listener, so the modified state is left as it was.
         */
        void markAllChanged()
        {
            
                changedFlags[ 0 ] = true;
            
                changedFlags[ 1 ] = true;
            
                changedFlags[ 2 ] = true;
            
                changedFlags[ 3 ] = true;
            
                changedFlags[ 4 ] = true;
            
                changedFlags[ 5 ] = true;
            
                changedFlags[ 6 ] = true;
            
                changedFlags[ 7 ] = true;
            
                changedFlags[ 8 ] = true;
            
                changedFlags[ 9 ] = true;
            
                changedFlags[ 10 ] = true;
            
                changedFlags[ 11 ] = true;
            
                changedFlags[ 12 ] = true;
            
                changedFlags[ 13 ] = true;
            
                changedFlags[ 14 ] = true;
            
                changedFlags[ 15 ] = true;
            
                changedFlags[ 16 ] = true;
            
        }

                /**
                 * Each public setter reads the old value, sets its column's flag (16 here,
                 * AUTHORFIRSTNAME), stores the new value, marks the record modified and then
                 * notifies the listener. The flag and modified state are set even when the new
                 * value equals the old one, and nothing is checked until add().
                 */
                public void setAuthorFirstName( java.lang.String newVal )
                {
                    String oldVal = authorFirstName;
                    changedFlags[ 16 ] = true;
                    authorFirstName = newVal;
                    setModified( true );
                    listener.notifyChange( "authorfirstname", oldVal, newVal );
                }





                /**
                 * Flag 15 is AUTHORNAME's position in the column order used by the INSERT and
                 * tableDescriptor.
                 */
                public void setAuthorName( java.lang.String newVal )
                {
                    String oldVal = authorName;
                    changedFlags[ 15 ] = true;
                    authorName = newVal;
                    setModified( true );
                    listener.notifyChange( "authorname", oldVal, newVal );
                }




                public void setBinderNumber( java.lang.String newVal )
                {
                    String oldVal = binderNumber;
                    changedFlags[ 4 ] = true;
                    binderNumber = newVal;
                    setModified( true );
                    listener.notifyChange( "bindernumber", oldVal, newVal );
                }




                public void setBstackNumber( java.lang.String newVal )
                {
                    String oldVal = bstackNumber;
                    changedFlags[ 3 ] = true;
                    bstackNumber = newVal;
                    setModified( true );
                    listener.notifyChange( "bstacknumber", oldVal, newVal );
                }




                public void setCabNumber( java.lang.String newVal )
                {
                    String oldVal = cabNumber;
                    changedFlags[ 2 ] = true;
                    cabNumber = newVal;
                    setModified( true );
                    listener.notifyChange( "cabnumber", oldVal, newVal );
                }




                public void setContentType( java.lang.String newVal )
                {
                    String oldVal = contentType;
                    changedFlags[ 11 ] = true;
                    contentType = newVal;
                    setModified( true );
                    listener.notifyChange( "contenttype", oldVal, newVal );
                }




                /**
                 * Stores the given Date reference under flag 6. A null value is accepted here but
                 * makes add() throw COLUMN_NOT_NULLABLE for creationdate.
                 */
                public void setCreationDate( java.sql.Date newVal )
                {
                    java.sql.Date oldVal = creationDate;
                    changedFlags[ 6 ] = true;
                    creationDate = newVal;
                    setModified( true );
                    listener.notifyChange( "creationdate", oldVal, newVal );
                }

        /**
         * Replaces the fallback for every Item at once. Passing null removes it, so instances
         * without their own connection fall through to DbConnection.getDefault().
         */
        public static void setDefaultConnection( persistence.DbConnection connection ) 
        {
            defaultConnection = connection;
        }



                public void setFolderNumber( java.lang.String newVal )
                {
                    String oldVal = folderNumber;
                    changedFlags[ 5 ] = true;
                    folderNumber = newVal;
                    setModified( true );
                    listener.notifyChange( "foldernumber", oldVal, newVal );
                }




                public void setItemName( java.lang.String newVal )
                {
                    String oldVal = itemName;
                    changedFlags[ 10 ] = true;
                    itemName = newVal;
                    setModified( true );
                    listener.notifyChange( "itemname", oldVal, newVal );
                }




                /**
                 * Flag 0 marks ITEMNUMBER, the first column bound by add() and the first one
                 * checked.
                 */
                public void setItemNumber( java.lang.String newVal )
                {
                    String oldVal = itemNumber;
                    changedFlags[ 0 ] = true;
                    itemNumber = newVal;
                    setModified( true );
                    listener.notifyChange( "itemnumber", oldVal, newVal );
                }




                public void setItemState( java.lang.String newVal )
                {
                    String oldVal = itemState;
                    changedFlags[ 8 ] = true;
                    itemState = newVal;
                    setModified( true );
                    listener.notifyChange( "itemstate", oldVal, newVal );
                }




                public void setItemType( java.lang.String newVal )
                {
                    String oldVal = itemType;
                    changedFlags[ 9 ] = true;
                    itemType = newVal;
                    setModified( true );
                    listener.notifyChange( "itemtype", oldVal, newVal );
                }




                /**
                 * Flag 7 marks MODIFDATA. Like creationDate, a null here is only rejected when
                 * add() runs.
                 */
                public void setModifData( java.sql.Date newVal )
                {
                    java.sql.Date oldVal = modifData;
                    changedFlags[ 7 ] = true;
                    modifData = newVal;
                    setModified( true );
                    listener.notifyChange( "modifdata", oldVal, newVal );
                }


        /**
         * Setting the record unmodified also clears every changedFlags entry. Setting it modified
         * leaves the flags alone, so per-column flags only accumulate until the next
         * setModified(false). For example, calling setItemName and then setModified(false) leaves
         * flag 10 false.
         */
        public void setModified( boolean flag )
        {
            if ( !flag )
            {
                for ( int i = 0; i < changedFlags.length; i++ ) 
                {
                    changedFlags[ i ] = false;
                }
            }
            super.setModified( flag );
        }



        /**
         * Normalises the shared prefix so it can be placed straight in front of the quoted table
         * name: null becomes empty, "arch" becomes "arch.", and "arch." is stored as given.
         */
        public static void setSchemaPrefix( java.lang.String schemaPrefix )
        {
            if ( schemaPrefix == null )
            {
                Item.schemaPrefix = "";
            }
            else if ( schemaPrefix.equals( "" ) )
            {
                Item.schemaPrefix = schemaPrefix;
            }
            else if ( !schemaPrefix.endsWith( "." ) )
            {
                Item.schemaPrefix = ( schemaPrefix + "." );
            }
            else
            {
                Item.schemaPrefix = schemaPrefix;
            }
        }




                /**
                 * Flags 12 to 14 mark REFERENCE1 to REFERENCE3 in these three setters.
                 */
                public void setReference1( java.lang.String newVal )
                {
                    String oldVal = reference1;
                    changedFlags[ 12 ] = true;
                    reference1 = newVal;
                    setModified( true );
                    listener.notifyChange( "reference1", oldVal, newVal );
                }




                public void setReference2( java.lang.String newVal )
                {
                    String oldVal = reference2;
                    changedFlags[ 13 ] = true;
                    reference2 = newVal;
                    setModified( true );
                    listener.notifyChange( "reference2", oldVal, newVal );
                }




                public void setReference3( java.lang.String newVal )
                {
                    String oldVal = reference3;
                    changedFlags[ 14 ] = true;
                    reference3 = newVal;
                    setModified( true );
                    listener.notifyChange( "reference3", oldVal, newVal );
                }




                /**
                 * Flag 1 marks ROOMNUMBER, the second column in the insert order.
                 */
                public void setRoomNumber( java.lang.String newVal )
                {
                    String oldVal = roomNumber;
                    changedFlags[ 1 ] = true;
                    roomNumber = newVal;
                    setModified( true );
                    listener.notifyChange( "roomnumber", oldVal, newVal );
                }

        /**
         * Joins the column values with ".", so an item whose number is "A1" and whose other
         * columns are all null prints as "A1" followed by sixteen ".null" parts.
         */
        public java.lang.String toString()
        {
            return joinValues( "." );
        }

        /**
         * Concatenates the seventeen values in column order with sixteen separators. String
         * concatenation turns nulls, and a null separator, into "null", and dates into their
         * toString form. The separator is inserted as given and never escaped inside the values.
         */
        public java.lang.String joinValues( java.lang.String separator )
        {
            return getItemNumber() + separator
                 + getRoomNumber() + separator
                 + getCabNumber() + separator
                 + getBstackNumber() + separator
                 + getBinderNumber() + separator
                 + getFolderNumber() + separator
                 + getCreationDate() + separator
                 + getModifData() + separator
                 + getItemState() + separator
                 + getItemType() + separator
                 + getItemName() + separator
                 + getContentType() + separator
                 + getReference1() + separator
                 + getReference2() + separator
                 + getReference3() + separator
                 + getAuthorName() + separator
                 + getAuthorFirstName() ;
        }

    //  Column values
    
    private java.lang.String authorFirstName = null;
    private java.lang.String authorName = null;
    /**
     * Declaration order here differs from the table order; a column's position is fixed by the
     * INSERT list and the changedFlags indices, not by these fields.
     */
    private java.lang.String binderNumber = null;
    private java.lang.String bstackNumber = null;
    private java.lang.String cabNumber = null;
    private java.lang.String contentType = null;
    private java.sql.Date creationDate = null;
    private java.lang.String folderNumber = null;
    private java.lang.String itemName = null;
    /**
     * Starts null like every column, so add() on a fresh Item stops at ITEMNUMBER with
     * COLUMN_NOT_NULLABLE before any other column is checked.
     */
    private java.lang.String itemNumber = null;
    private java.lang.String itemState = null;
    private java.lang.String itemType = null;
    private java.sql.Date modifData = null;
    private java.lang.String reference3 = null;
    private java.lang.String reference2 = null;
    private java.lang.String reference1 = null;
    private java.lang.String roomNumber = null;
    
    /**
     * Holds one entry per column, indexed in table order from 0 (ITEMNUMBER) to 16
     * (AUTHORFIRSTNAME). Public setters set single entries, markAllChanged sets them all, and
     * setModified(false) clears them all. markAllChanged writes index 16, so the array needs all
     * seventeen entries.
     */
    boolean[] changedFlags = { false, false, false, false, false, false, false, false, false, false,
                               false, false, false, false, false, false, false };
    
    /**
     * Static description of the ITEM table, listing its seventeen column names in the same order
     * as the INSERT and getValues. The other constructor arguments are passed as null.
     */
    static persistence.TableDefinition tableDescriptor = new persistence.TableDefinition( "ITEM", null, 
            new String[] { "ITEMNUMBER",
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
                 "AUTHORFIRSTNAME" },
            null, 
            null );



}
