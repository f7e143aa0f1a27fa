package app.task3;

import java.sql.Date;
import java.util.EmptyStackException;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Exposes a Task through db2.ProductAccess. Each method delegates to the wrapped Task, converting
 * data.DataException to app.common.DbException.
 */
public class TextDriver extends db2.ProductDatabase implements db2.ProductAccess {

private Task task;

/** Constructor wraps a new Task */
public TextDriver () { 
        task = new Task();
        // The schema prefix is static, so this setting affects every Task. The constructor that
        // wraps an existing Task leaves the prefix unchanged.
        Task.setSchemaPrefix( app.common.DbState.getSchemaPrefix() );
}

/** Constructor wraps an existing Task.
 *  @param _task  the Task to wrap
 */
public TextDriver ( final Task _task) {
        this.task = _task;
    }
    
/** Constructor allows linking Jdbc proxy to explicit primary key
 *  @param x   This is the primary key of the jdbc record
 *  @link PrimKey
 */
public TextDriver ( final PrimKey x ) {
        this.task = new Task( x );
        Task.setSchemaPrefix( app.common.DbState.getSchemaPrefix() );
    }
    
public  TextDriver ( final data.DbConnection conn ) {
        this.task = new Task( conn );
        Task.setSchemaPrefix( app.common.DbState.getSchemaPrefix() );
}

/** Constructor allows linking Jdbc proxy to explicit primary key
 *  and explicit jdbc database connection
 *  @param x   This is the primary key of the jdbc record
 *  @param db  This is the active jdbc connection
 *  @see PrimKey
 */
public  TextDriver ( final PrimKey x, final data.DbConnection db ) {
        this.task = new Task( x, db );
        Task.setSchemaPrefix( app.common.DbState.getSchemaPrefix() );
    }

/**
 * Replaces each element in place. Every element must be a Task, or the cast throws
 * ClassCastException. A second call on the same list fails, because the elements are then
 * TextDriver objects.
 */
public static void wrapRows( Vector list) {
    int bound= list.size();
    for ( int idx= 0; idx < bound; ++idx ) {
        list.setElementAt( new TextDriver((Task)list.elementAt(idx)), idx );
    }
}

public boolean isModified ( ) {
    return task.isModified();
}

public String getDescription() {
    return this.task.getDescription();
}

public String getState() {
    return this.task.getState();
}

public String getTitle() {
    return this.task.getTitle();
}

public String getPrimkey() {
    return this.task.getPrimkey();
}

public String getResult() {
    return this.task.getResult();
}

public void  setDescription( final String  v ) {
            this.task.setDescription( v );
}

public void  setState( final String  v ) {
            this.task.setState( v );
}
public void  setTitle( final String  v ) {
            this.task.setTitle( v );
}
public void setPrimkey( final String v) {
            this.task.setPrimkey( v );
}
public void setResult( final String v) {
            this.task.setResult( v );
}
public void insert () throws app.common.DbException {
    try {

        this.task.insert();

    }
    catch ( data.DataException e ) {
        throw new app.common.DbException( e );
    }
    catch ( EmptyStackException NullConnection) {
        throw NullConnection;
    }
    catch ( NoSuchElementException RrowNotFound) {
        throw RrowNotFound;
    }
}
public void update () throws app.common.DbException {
    try {
        this.task.update();
    }
    catch ( data.DataException e ) {
        throw new app.common.DbException( e );
    }
    catch ( EmptyStackException NullConnection) {
        throw NullConnection;
    }
    catch ( NoSuchElementException RrowNotFound) {
        throw RrowNotFound;
    }
}
public void retrieve () throws app.common.DbException {
    try {     
        this.task.retrieve();
    }
    catch ( data.DataException e ) {
        throw new app.common.DbException( e );
    }
    catch ( EmptyStackException NullConnection) {
        throw NullConnection;
    }
    catch ( NoSuchElementException RrowNotFound) {
        throw RrowNotFound;
    }
}
public void delete () throws app.common.DbException {
    try {
        this.task.delete();
    }
    catch ( data.DataException e ) {
        throw new app.common.DbException( e );
    }
    catch ( EmptyStackException NullConnection) {
        throw NullConnection;
    }
    catch ( NoSuchElementException RrowNotFound) {
        throw RrowNotFound;
    }
}

/** Returns a session holding this task's connection handle. */
public app.common.DbSession getSnapshot () {
        return new app.common.DbSession(this.task.getConnectionHandle());
}
/** Sets the default connection of all tasks from the given session. */

public void setSnapshot (app.common.DbSession dSS_UserId)
{
    // The default is static, so it applies to every Task, not only the one wrapped here.
    Task.setDefaultConnection( dSS_UserId.getConnectionHandle() );
}
    public java.sql.Date getStart() 
    {
        return this.task.getStartDate();
    }

    public java.sql.Date getEnd() 
    {
        return this.task.getEndDate();
    }

    public void setEnd( final Date e ) 
    {
        this.task.setEndDate( e );
    }
    public void setStart( final Date s ) 
    {
        this.task.setStartDate( s );
    }
}
