/*
 * Wraps a RecordState and exposes its fields through getters and setters, converting between
 * java.sql.Date/Time at this surface and Timestamp values inside the state. Every constructor
 * except the one that wraps an existing state does three things: it creates a fresh state, copies
 * DbState's schema prefix into RecordState at class level, and resets all fields through
 * initDefaults. A new object therefore holds nulls, a zero count and the current moment in each
 * date and time field. The persistence calls add, retrieve, updateAll and delete go straight to
 * the state and rethrow its DataException as DbException.
 */
package app.solderex;

import app.dbfacade.RecordAccessor;
import app.dbfacade.RecordFactory;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import data.DbConnection;
import data.DataException;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

public class RecordEntity extends RecordFactory implements RecordAccessor
{

    /**
     * Wraps an existing record state.
	 * @param state RecordState to be wrapped by the record object.
*/
   public RecordEntity(RecordState state)
    {
		// Used by wrapAll to adopt a state loaded elsewhere; no defaults are applied and the
		// schema prefix is not touched, so the wrapped values stay as they were.
		this.state = state;
    }
    
	/**
	 * Creates a new record object
	 * 
	 */
	public RecordEntity()
    {
        state = new RecordState();
        // The prefix is set through the RecordState class rather than on this state, so each new
        // record re-copies DbState's current prefix for every RecordState.
        RecordState.setSchemaPrefix(DbState.getSchemaPrefix());
		// Runs after the state exists so the defaults land in it; it fills every date and time
		// field, which the date getters rely on because they call getTime on the stored value.
		initDefaults();
    }

	/**
	 * Creates a new record object
	 * @param connection connection to be used 
	 */
      public RecordEntity(DbConnection connection)
    {
        state = new RecordState(connection);
        RecordState.setSchemaPrefix(DbState.getSchemaPrefix());
		initDefaults();
    }
    
	/**
	 * Creates a record object for the specified primary key
	 * @param key primary key of the record
*/
    public RecordEntity(ElementKey key)
    {
        state = new RecordState(key);
        RecordState.setSchemaPrefix(DbState.getSchemaPrefix());
		initDefaults();
    }

	/**
	 * Creates a record object for the specified primary key
	 * @param key primary key of the record
	 * @param connection connection to be used.
	 */
      public RecordEntity(ElementKey key, DbConnection connection)
    {
        state = new RecordState(key, connection);
        RecordState.setSchemaPrefix(DbState.getSchemaPrefix());
		initDefaults();
    }

    public String getLabel()
    {
		return state.getLabel();
    }

    public Integer getCount()
    {
		return state.getCount();
    }

    public String getCode()
    {
		return state.getCode();
    }

    public String getTitle()
    {
		return state.getTitle();
    }

    public String getOwner()
    {
		return state.getOwner();
    }

    public String getDescription()
    {
		return state.getDescription();
    }

    public String getNote()
    {
		return state.getNote();
    }

    public String getCity()
    {
		return state.getCity();
    }

    public String getStreet()
    {
		return state.getStreet();
    }

    public String getZipCode()
    {
		return state.getZipCode();
    }

    public String getCountry()
    {
		return state.getCountry();
    }

    public String getPhone()
    {
		return state.getPhone();
    }

    public String getFax()
    {
		return state.getFax();
    }

    public String getEmail()
    {
		return state.getEmail();
    }

    public String getRegion()
    {
		return state.getRegion();
    }

    public String getComment()
    {
		return state.getComment();
    }

    public String getReference()
    {
		return state.getReference();
    }

    public String getCategory()
    {
		return state.getCategory();
    }

    public boolean isActive()
    {
		return state.isActive();
    }

    public void setLabel(String labeln)
    {
		state.setLabel(labeln);
    }

    public void setCount(Integer count)
    {
		state.setCount(count);
    }

    public void setCode(String sn)
    {
		state.setCode(sn);
    }

    public void setTitle(String sn)
    {
		state.setTitle(sn);
    }

    public void setOwner(String sn)
    {
		state.setOwner(sn);
    }

    public void setDescription(String sn)
    {
	state.setDescription(sn);
    }

    public void setNote(String sn)
    {
		state.setNote(sn);
    }

    public void setCity(String sn)
    {
		state.setCity(sn);
    }

    public void setStreet(String sn)
    {
		state.setStreet(sn);
    }

    public void setZipCode(String sn)
    {
		state.setZipCode(sn);
    }

    public void setCountry(String sn)
    {
		state.setCountry(sn);
    }

    public void setPhone(String sn)
    {
		state.setPhone(sn);
    }

    public void setFax(String sn)
    {
		state.setFax(sn);
    }

    public void setEmail(String sn)
    {
		state.setEmail(sn);
    }

    public void setRegion(String sn)
    {
		state.setRegion(sn);
    }

    public void setComment(String sn)
    {
		state.setComment(sn);
    }

    public void setReference(String sn)
    {
		state.setReference(sn);
    }

    public void setCategory(String sn)
    {
		state.setCategory(sn);
    }

    /** Returns a copy of this record.
     *
     * @return RecordEntity with the same key, connection and values
     */
    public Object getValue()
    {
        // The key is cloned so the copy and this record don't share one ElementKey;
        // ElementKey.clone copies only the string value into a new key with fresh change flags.
        // The constructor applies initDefaults first, and each setter below then overwrites a
        // default with this record's value. A null key in the state throws NullPointerException
        // here.
        RecordEntity copy = new RecordEntity((ElementKey)(state.getKey().clone()),state.getConnection());
        copy.setComment(getComment());
        copy.setCount(getCount());
        copy.setCategory(getCategory());
        copy.setLabel(getLabel());
        copy.setTitle(getTitle());
        copy.setCode(getCode());
        copy.setNote(getNote());
        copy.setCity(getCity());
        copy.setStreet(getStreet());
        copy.setZipCode(getZipCode());
        copy.setCountry(getCountry());
        copy.setPhone(getPhone());
        copy.setFax(getFax());
        copy.setEmail(getEmail());
        copy.setRegion(getRegion());
	// Datums
	copy.setStartDate(getExpiryDate());
	// Dates and times go through the converting getters and setters, so each is turned into
	// java.sql.Date or Time and back into a Timestamp; a null stored value throws
	// NullPointerException in the getter.
	copy.setEndDate(getEndDate());
	copy.setCreatedDate(getCreatedDate());
	copy.setDueDate(getDueDate());
	// Zeiten
	copy.setOpenTime(getDeadlineTime());
	copy.setCloseTime(getCloseTime());
	copy.setStartTime(getStartTime());

 	copy.setDescription(getDescription());
 	copy.setReference(getReference());
 	copy.setOwner(getOwner());
 	
        return copy;                
    }
    
    /** wraps every RecordState of the vector in a RecordEntity, in place
     */
    static public void wrapAll(Vector records){
		// Replaces each element in place, so callers keep the same Vector; every element must be a
		// RecordState or the cast throws ClassCastException. An empty vector is left unchanged,
		// and a vector already wrapped would fail the cast.
		for ( int i = 0 ; i < records.size() ; i++)
			{
			records.setElementAt(new RecordEntity((RecordState)records.elementAt(i)), i);
			}
	}
    
    /**
     * Updates the record.
*/

    public void updateAll()  throws DbException
    {
         // The state's DataException is passed to a new DbException, so callers of these
         // persistence methods only handle DbException.
         try {
		    state.update();
 		    } catch (DataException t)
		{
		    throw new DbException(t);
		}
    }

    /**
     * Refreshes the copy of the (potential) record.
     	*/

    public void retrieve()throws DbException
    {
		try
		{
		state.retrieve();
		} catch (DataException t)
		{
		    throw new DbException(t);
		}
		
    }
    /** Deletes this record
     *
     */
    public void delete() throws DbException
    {
			try
		{
		state.delete();
		} catch (DataException t)
		{
	    throw new DbException(t);	
	}
    }
    
    public void add()throws DbException
	{
	
	try{ state.add();
	}
	catch(DataException t)
	{	
	   throw  new DbException(t);
	}
    }
	
    public DbSession getParent()
    {
    	// A new DbSession is built from the state's connection handle on each call, so two calls
    	// give two different session objects.
    	return new DbSession(state.getConnectionHandle());
    }
    
    public void setParent(DbSession ds)
    {
    	// The handle is set through the RecordState class, not on this record's state, so it
    	// affects RecordState at class level rather than this object alone.
    	RecordState.setConnectionHandle(ds.getConnectionHandle());
    }
    
     /**
      * Being final, it cannot be overridden, so the constructors that call it always run this
      * body. The count starts at 0 and description at the string "0"; the other text fields start
      * as null.
      */
     public final void initDefaults() {
        Date d = new Date();
        setLabel(null);
        setCategory(null);
        setTitle(null);
        setCode(null);
        setNote(null);
        setCount(new Integer(0));
        setComment(null);
        setCity(null);
        setStreet(null);
        setZipCode(null);
        setCountry(null);
        setPhone(null);
        setFax(null);
        setEmail(null);
        setRegion(null);
    
	// Every date and time is built from the same millisecond value of d, so all seven fields hold
	// one identical instant; java.sql.Date keeps the time of day here rather than cutting it to
	// midnight.
	setDueDate(new java.sql.Date(d.getTime()));
	setCloseTime(new Time(d.getTime()));        
	setStartDate(new java.sql.Date(d.getTime()));
	setEndDate(new java.sql.Date(d.getTime()));
	setCreatedDate(new java.sql.Date(d.getTime()));
	setStartTime(new Time(d.getTime()));     
	setOpenTime(new Time(d.getTime()));
	setDescription("0");

    }
    
        	public void setStartDate(java.sql.Date date)
	{
	// The date is turned into a Timestamp with the same milliseconds; a null argument throws
	// NullPointerException before the state is touched.
	Timestamp javaTime = new Timestamp(date.getTime());
	state.setStartDate(javaTime);
	}
        	public void setEndDate(java.sql.Date date)
	{
	Timestamp javaTime = new Timestamp(date.getTime());
	state.setEndDate(javaTime);		
	}

        	public void setStartTime(Time time)
	{
	    // A Time carries full milliseconds, so its date part is stored as well, and getStartTime
	    // wraps those same milliseconds back.
	    Timestamp javaTime = new Timestamp(time.getTime());
	    state.setStartTime(javaTime);		

	}
        
    public java.sql.Date getCreatedDate()
    {
	  // The state returns a java.util.Date, which is rewrapped by millisecond value, so each call
	  // gives a new object; a null stored date throws NullPointerException.
	  Date date = state.getCreatedDate();
	  return new java.sql.Date(date.getTime());
    
    }

        public java.sql.Date getEndDate()
	{
	   Date date = state.getEndDate();
	return new java.sql.Date(date.getTime());
	}

	public Time getStartTime()
	{
	   Date date = state.getStartTime();
	return new Time(date.getTime());
	}

    	public java.sql.Date getExpiryDate()
	{
	Date date = state.getExpiryDate();
	return new java.sql.Date(date.getTime());
	}
    
        public Time getDeadlineTime()
  
	{
	Date date = state.getDeadlineTime();

	return new Time(date.getTime());
	}
    
  public void setDueDate(java.sql.Date item)
    {
	Timestamp zeitmarke = new Timestamp(item.getTime());
	state.setDueDate(zeitmarke);
	}
          
    public void setCloseTime(Time item)
    {
	Timestamp zeitmarke = new Timestamp(item.getTime());	
	state.setCloseTime(zeitmarke);
	}
          
    public void setCreatedDate(java.sql.Date item)
    {
	Timestamp zeitmarke = new Timestamp(item.getTime());
	state.setCreatedDate(zeitmarke);
	}

	     public java.sql.Date getDueDate()
	{
	Date d = state.getDueDate();
	return new java.sql.Date(d.getTime());
	}
	  
     public void setOpenTime(Time item)
    {
	Timestamp zeitmarke = new Timestamp(item.getTime());
	state.setOpenTime(zeitmarke);
	}
    
    	public Time getCloseTime()
	{
	Date d = state.getCloseTime();
	return new Time(d.getTime());
	}    


	/**
	 * The single backing store; every getter, setter and persistence call delegates here, and only
	 * the wrapping constructor takes one from outside.
	 */
	private RecordState state;
	
}
